/*
 * Checks the session state that Ui.login leaves: LoginInfo holds an ADMIN user whose rights are
 * looked up by name, and Variables reads setting 1 and finds an item from part of its description.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import testsupport.Ui;

class SessionTest {

    @Test
    void loginGivesTheRightsOfTheUsersGroup() {
        Ui.login();
        assertEquals("ADMIN", LoginInfo.getUser().getGroupCode().getGroupCode());
        assertTrue(LoginInfo.hasRights("Customer - View"));
        assertTrue(LoginInfo.hasRights("Summary - Revive Account"));
        // Rights follow the group's list, so even the ADMIN group can lack one.
        assertFalse(LoginInfo.hasRights("Customer - Print"));
    }

    @Test
    void settingOneIsReadAndItemsAreFoundByDescription() {
        EntityManager entityManager = Ui.login();
        assertEquals(Integer.valueOf(1), Variables.getSetting().getSettingID());

        entityManager.getTransaction().begin();
        entityManager.createNativeQuery("INSERT INTO item (ItemCode, ItemDesc, Status, Conversion, UseUnit, ItemGroupCode, CreatedID, CreatedDate)"
                + " VALUES ('T-ITEM-1', 'Session test cement', 'A', 1, 'BAG', 'G', 'admin', NOW())").executeUpdate();
        // Committed before the lookup, so the row is stored when Variables queries it.
        entityManager.getTransaction().commit();

        // A lowercase fragment finds "Session test cement", so the match is neither exact nor
        // case-sensitive.
        assertEquals("T-ITEM-1", Variables.getItemByDescription("session test").getItemCode());
        assertNull(Variables.getItemByDescription("no such item"));
    }
}
