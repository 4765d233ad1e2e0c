/*
 * Lists active request lines that still have quantity left to order, with request dates and the
 * remaining quantity. Rows map to the Request entity, and format attaches renderers to the two
 * date columns and the quantity column.
 */
package lookup;

import entity.Request;

import java.awt.Frame;

import javax.persistence.EntityManager;

import renderer.DateRenderer;
import renderer.QuantityRenderer;

public class RequestDialog extends LookupDialog {

    public RequestDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Request List");
        
        query.append("  SELECT RequestID 'ID' ");
        query.append("        ,request.RequestNo 'Request #' ");
        query.append("        ,RequestDate 'Request Date' ");
        query.append("        ,DateNeeded 'Date Needed' ");
        query.append("        ,itemCode 'Description' ");
        // Remaining quantity is requested minus ordered. For example, 10 requested with 4 ordered
        // shows 6.
        query.append("        ,requestedQty - IfNull(Ordered,0) 'Requested' ");
        query.append("    FROM requestsummary ");
        query.append("    JOIN request ");
        query.append("      ON request.RequestNo = requestsummary.RequestNo ");
        query.append("   WHERE requestsummary.status = 'A' ");
        // Lines whose ordered quantity has reached the requested quantity drop out.
        query.append("   AND requestedQty > Ordered ");
        query.append("   AND request.status <> 'C' ");
        
        // The filter goes after these conditions, so it must begin with AND.
        if(filter != null) {
            query.append(filter);
        }
        System.out.println(query);
        entityClass = Request.class;
    }

    @Override
    protected void format() {
        // Indexes 2 and 3 are Request Date and Date Needed, and 5 is Requested.
        table.getColumnModel().getColumn(2).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(3).setCellRenderer(new DateRenderer());
        table.getColumnModel().getColumn(5).setCellRenderer(new QuantityRenderer());
    }

}
