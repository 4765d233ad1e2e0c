/*
 * Builds the account lookup query, listing each account's ID and name, appends the caller's filter
 * text verbatim after the FROM clause when one is given, and maps the chosen row to Account.
 */
package lookup;

import entity.Account;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AccountDialog extends LookupDialog {

    public AccountDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Account List");
        
        query.append("SELECT AccountID 'ID' ");
        query.append(",AccountName 'Description' ");
        query.append("FROM account ");
        
        if(filter != null)
            query.append(filter);
        
        entityClass = Account.class;
    }    
}
