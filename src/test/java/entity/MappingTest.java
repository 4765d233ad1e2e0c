/*
 * Checks the mappings of persistence unit PU against the live schema. Each entity in the metamodel
 * is read with a one-row JPQL select. Failures are collected instead of thrown, so one run reports
 * every entity that cannot be read. The entity count is then pinned at 73, so an entity added or
 * dropped from the unit also fails the test.
 */
package entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.metamodel.EntityType;

import org.junit.jupiter.api.Test;

class MappingTest {

    /** Every mapped column must be in the schema: reading each entity selects all of its columns. */
    @Test
    void everyEntityReadsThroughTheUnit() {
        EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();
        List<String> failed = new ArrayList<String>();
        for (EntityType<?> type : entityManager.getMetamodel().getEntities()) {
            try {
                // setMaxResults(1) keeps each read small while the provider still has to select
                // every mapped column of the entity.
                entityManager.createQuery("SELECT x FROM " + type.getName() + " x").setMaxResults(1).getResultList();
            } catch (RuntimeException e) {
                failed.add(type.getName() + ": " + e.getMessage());
            }
        }
        assertEquals(73, entityManager.getMetamodel().getEntities().size());
        assertTrue(failed.isEmpty(), String.join("\n", failed));
    }
}
