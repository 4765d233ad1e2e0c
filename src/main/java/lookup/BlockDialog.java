/*
 * Builds the block lookup query, listing distinct rows of block code, name and description, with
 * the description headed 'CPU Code', and maps the chosen row to Block.
 */
package lookup;

import entity.Block;

import java.awt.Frame;

import javax.persistence.EntityManager;

public class BlockDialog extends LookupDialog {

    public BlockDialog(Frame parent, String filter, EntityManager Entitymanager) {
        super(parent, Entitymanager);
        setTitle("Block List");

        query.append("   SELECT distinct BlockCode");
        query.append("   ,BlockName 'Block' ");
        query.append("   ,Description 'CPU Code' ");
        query.append("     FROM block ");

        entityClass = Block.class;
    }
}
