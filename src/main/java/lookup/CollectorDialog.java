/*
 * Builds the collector lookup query for collectors with Status 'A', taking the last and first name
 * from the person row whose PersonID equals the CollectorID, and maps the chosen row to Collector.
 */
package lookup;

import entity.Collector;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class CollectorDialog extends LookupDialog {

    public CollectorDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Collector List");

        query.append("  SELECT CollectorNo 'Collector No' ");
        query.append(" ,LastName 'Last Name' ");
        query.append(" ,FirstName 'First Name' ");
        // This fragment has no trailing space, so the next one needs its leading space to keep
        // "collector" and "JOIN" apart.
        query.append(" FROM collector");
        query.append(" JOIN person ");
        query.append(" ON person.PersonID = collector.CollectorID ");
        query.append(" WHERE collector.Status = 'A' ");

        entityClass = Collector.class;
    }
}
