/*
 * Builds the agent lookup query: each agent with Status 'A', showing the agent number and the last
 * and first name from the person row that shares its ID, and maps the chosen row to Agent.
 */
package lookup;

import entity.Agent;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class AgentDialog extends LookupDialog {

    public AgentDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Agent List");
        query.append("SELECT AgentNo 'Agent No' ");
        query.append(",LastName 'Last Name' ");
        query.append(",FirstName 'First Name' ");        
        query.append("FROM agent ");
        query.append("JOIN person ");
        query.append("ON AgentID = PersonID ");
        // The LEFT JOIN keeps agents that have no matching broker row in the list.
        query.append("LEFT JOIN broker ");
        query.append("ON broker.BrokerCode = agent.BrokerCode ");
        query.append("WHERE agent.Status = 'A' ");

        entityClass = Agent.class;
    }
}
