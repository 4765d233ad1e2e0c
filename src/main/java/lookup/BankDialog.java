/*
 * Builds the bank lookup query, listing bank name and branch, appends the filter text verbatim
 * after FROM when it is non-null, prints the finished query to standard output, and maps the
 * chosen row to Bank.
 */
package lookup;

import entity.Bank;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BankDialog extends LookupDialog {

    public BankDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Bank List");

        query.append("SELECT BankName as 'Bank Name'");
        query.append(" ,Branch ");
        query.append(" FROM bank ");

        if (filter != null) {
            query.append(filter);
        }
        System.out.println(query);

        entityClass = Bank.class;
    }
}
