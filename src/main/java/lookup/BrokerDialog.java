/*
 * Builds the broker lookup query, listing code, realty name, broker name and address for brokers
 * with Status 'A' only, and maps the chosen row to Broker.
 */
package lookup;

import entity.Broker;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BrokerDialog extends LookupDialog {

    public BrokerDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Broker List");

        query.append("SELECT BrokerCode 'Code' ");
        query.append(",RealtyName 'Realty' ");
        query.append(",BrokerName 'Broker' ");
        query.append(",Address 'Address' ");
        query.append("FROM broker ");
        query.append("WHERE Status = 'A' ");

        entityClass = Broker.class;
    }
}
