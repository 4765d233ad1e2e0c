package common;

import com.spire.doc.Document;
import com.spire.doc.FileFormat;

import control.ContractFile;

import entity.Contractfile;
import entity.Houseaccountsummary;
import entity.Housedetails;
import entity.Interment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fills the Word template stored with a contract with the account's data (the placeholders of
 * {@link ContractFile}) and the interment's name, service and date, saves it in the Output folder and opens it.
 */
public class DocxManipulator {

    public static void generateAndSendDocx(Contractfile contract, Houseaccountsummary hs, Interment interment) {
        List<Housedetails> housedetailsList = hs.getHouseCode().getHousedetailsList();
        try {
            //one document per house detail; an interment directive only for the interment's house detail
            for (int i = 0; i < housedetailsList.size(); i++) {
                if (interment != null && !housedetailsList.get(i).getHouseDetailsID().equals(interment.getHouseDetailsID().getHouseDetailsID())) {
                    continue;
                }
                Document document = new Document();
                document.loadFromStream(new ByteArrayInputStream(contract.getContractFile()), FileFormat.Docx);
                ContractFile.AmortizationTable(document, hs);
                ContractFile.UnitsTable(document, hs);
                ContractFile.CustomerDetailTable(document, hs, i);
                document.replace("#INTERMENTNAME#", interment == null ? "" : interment.getRemarks(), true, true);
                document.replace("#SERVICE#", interment == null ? "" : interment.getBurial(), true, true);
                document.replace("#INTERMENTDATE#", interment == null || interment.getIntermentDate() == null ? "" : new SimpleDateFormat("MM/dd/yyyy").format(interment.getIntermentDate()), true, true);

                String fileName = "Output/" + UUID.randomUUID().toString().substring(0, 5) + ".docx";
                new File("Output").mkdirs();
                document.saveToFile(fileName, FileFormat.Docx);
                java.awt.Desktop.getDesktop().open(new File(fileName));
            }
        } catch (IOException ex) {
            Logger.getLogger(DocxManipulator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
