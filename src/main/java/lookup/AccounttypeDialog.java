/*
 * Builds the account type lookup query, listing each type's ID and description under the column
 * headings shown, and maps the chosen row to Accounttype.
 */
package lookup;

import entity.Accounttype;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AccounttypeDialog extends LookupDialog {

    public AccounttypeDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        
        query.append("SELECT AccountTypeID 'Account ID' ");
        query.append(",AccountTypeDesc 'Account Type' ");
        query.append("FROM accounttype ");

        entityClass = Accounttype.class;
    }    
}
