/*
 * Builds the house lookup query, listing only houses not used by any house account summary whose
 * Status is not 'C', with subdivision and block names from the joined tables, and maps the chosen
 * row to House.
 */
package lookup;

import entity.House;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class HouseDialog extends LookupDialog {

    public HouseDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("House List");

        query.append("   SELECT house.HouseCode 'House Code' ");
        query.append("         ,SubdivisionName 'Subdivision' ");
        query.append("         ,BlockName 'Block' ");
        query.append("         ,Section 'Section' ");
        query.append("     FROM house ");
        query.append("     JOIN block ");
        query.append("       ON block.BlockCode = house.BlockCode ");
        query.append("     JOIN subdivision ");
        query.append("       ON subdivision.SubdivisionCode = house.SubdivisionCode ");
        // A house counts as used if it is the main, second or third lot of a summary; the Status
        // test sits in the ON clause, so summaries with Status 'C' find no match and leave the
        // house free.
        query.append("LEFT JOIN houseaccountsummary ");
        query.append("       ON(houseaccountsummary.HouseCode = house.HouseCode ");
        query.append("       OR houseaccountsummary.SecondLot = house.HouseCode ");
        query.append("       OR houseaccountsummary.ThirdLot = house.HouseCode) ");
        query.append("      AND houseaccountsummary.Status <> 'C' ");
        // Only houses with no matching summary pass, because the LEFT JOIN leaves Status null for
        // them; the filter is appended right after this WHERE, so to narrow the list it has to
        // begin with a connector such as AND.
        query.append("    WHERE houseaccountsummary.Status IS NULL ");

        if (filter != null) {
            query.append(filter);
        }
        entityClass = House.class;
    }
}
