/*
 * Holds the signed-in user and the set of access codes granted to that user's group in static
 * fields shared by the whole program. Either setUser overload rebuilds the set: one queries active
 * Usergroupaccess rows through the given EntityManager, the other walks the group's already loaded
 * access list and keeps rows with status 'A'. hasRights checks a code against that set, so a
 * setUser call must come before it.
 */
package common;

import entity.Bank;
import entity.Category;
import entity.Type;
import entity.User;

import java.util.HashSet;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class LoginInfo {
    private static User user;
    /**
     * Raw set of access code strings, replaced by a new set on every setUser call so the rights of
     * a previous user never carry over.
     */
    private static HashSet menus;
    private static List<Bank> bankList;
    private static List<Type> typeList;
    private static List<Category> categoryList;

    public static User getUser() {
        return user;
    }
    
    public static void setUser(User u, EntityManager entityManager) {
        user = u;        
        menus = new HashSet();
        // Selects only the access code text of rows for this group whose status is 'A'.
        Query query = entityManager.createQuery("SELECT u.accessCode.accessCode FROM Usergroupaccess u WHERE u.groupCode = :group AND u.status = 'A'");
        query.setParameter("group", u.getGroupCode());
        List<String> accessList = query.getResultList();
        for (int i = 0; i < accessList.size(); i++) {
            menus.add(accessList.get(i));
        }
    }

    public static void setUser(User u) {
        user = u;
        
        menus = new HashSet();
        for (int i = 0; i < user.getGroupCode().getUsergroupaccessList().size(); i++) {
            if (user.getGroupCode().getUsergroupaccessList().get(i).getStatus() == 'A') {
                menus.add(user.getGroupCode().getUsergroupaccessList().get(i).getAccessCode().getAccessCode());
            }            
        }
    }
    
    /**
     * Returns false for any code not granted, and throws NullPointerException if no setUser call
     * has built the set yet.
     */
    public static boolean hasRights(String value) {
        if (menus.contains(value) ) {
            return true;
        }
        return false;
    }

    public static List<Bank> getBankList() {
        return bankList;
    }

    public static List<Type> getTypeList() {
        return typeList;
    }

    public static List<Category> getCategoryList() {
        return categoryList;
    }
}
