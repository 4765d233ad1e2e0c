/*
 * Builds the payment term lookup over active terms, showing code and description. The code in
 * column 0 is the picked key.
 */
package lookup;

import entity.Terms;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class PaymentDialog extends LookupDialog {
    
    public PaymentDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Payment Term List");
        query.append("SELECT TermCode 'Code' ");
        query.append(",TermDesc 'Description' ");
        query.append("FROM terms ");
        query.append("where status = 'A' ");
        
        // The filter follows the status condition verbatim and must start with its own AND.
        if (filter != null) query.append(filter);
        
        entityClass = Terms.class;
    }  
    
   
    
}
