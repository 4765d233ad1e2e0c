/*
 * Builds the project lookup, listing ID, number, name and location. format hides the ID column,
 * which still supplies the picked key.
 */
package lookup;

import entity.Project;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class ProjectDialog extends LookupDialog {
    
    public ProjectDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        
        setTitle("Project List");
        query.append("SELECT projectID ");
        query.append(",projectNo 'Project No.' ");

        query.append(",projectName 'Name' ");
        query.append(",Location ");
        query.append("FROM project ");
        
        // No WHERE is written here, so a non-null filter must supply its own WHERE clause.
        if (filter != null) query.append(filter);
        
        entityClass = Project.class;
    }  

    @Override
    protected void format(){
        // Zero widths hide projectID while getValueAt(row, 0) can still read it.
        table.getColumnModel().getColumn(0).setMaxWidth(0);
        table.getColumnModel().getColumn(0).setMinWidth(0);
    }
    
   
    
}
