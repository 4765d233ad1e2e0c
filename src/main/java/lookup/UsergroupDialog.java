/*
 * Lookup listing user group codes with the number of users in each, mapped to Usergroup.
 */
package lookup;

import entity.Usergroup;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class UsergroupDialog extends LookupDialog {

    public UsergroupDialog(Frame parent, String filter, EntityManager entityManager) {
        super(parent, entityManager);
        setTitle("Usergroup List");

        query.append("SELECT GroupCode 'Code' ");
        query.append(",(SELECT COUNT(*) FROM user WHERE user.GroupCode = usergroup.GroupCode) 'Users' ");
        query.append("FROM usergroup ");

        // A non-null filter follows FROM usergroup as raw SQL, so it must carry its own WHERE.
        if (filter != null) query.append(filter);

        entityClass = Usergroup.class;
    }

}
