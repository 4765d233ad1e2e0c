package common;

import entity.Item;
import entity.Setting;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Variables class is to declare and store global variables
 */
public class Variables {

      /*
     all variable declaration will be right after this comment
     global variables must be within the getter and setter
     */
    private static final int daysInYear = 312;

    private static EntityManager entityManager;
    private static Setting setting;

    /**
     * getter for entityManager used for query and persisting data to database
     *
     * @return entityManager
     */
    public static EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * Also reloads the Setting row with id 1, so getSetting reflects this entity manager only
     * after this call.
     */
    public static void setEntityManager(EntityManager em) {
        entityManager = em;
        setting = entityManager.find(Setting.class, 1);

    }

    public static Setting getSetting() {
        return setting;
    }
    
    /**
     * Matches anywhere in itemDesc, and a '%' or '_' inside description also acts as a wildcard.
     * The query has no ORDER BY, so with several matches the first row is not fixed. Returns null
     * when nothing matches.
     */
    public static Item getItemByDescription(String description) {
        List list = entityManager.createNativeQuery("Select ItemCode from item where itemDesc like ?1").setParameter(1, "%" + description + "%").getResultList();
        if (!list.isEmpty() && list.get(0) != null) {
            return entityManager.find(Item.class, list.get(0).toString());
        }
        return null;
    }

    public static void setSetting(Setting setting) {
        Variables.setting = setting;
    }
}
