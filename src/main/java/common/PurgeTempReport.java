package common;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clears the Word documents that the contract printing leaves in the Output folder.
 */
public class PurgeTempReport {

    /**
     * Deletes the .docx files of the Output folder; files still open elsewhere are left. Never throws.
     */
    public static void PurgeDocx() {
        try {
            File[] files = new File("Output").listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".docx")) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(PurgeTempReport.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
