/*
 * Fills Word templates for one house account summary and opens the saved results. File picks a
 * template and the number of documents from the contract file ID, then for each document loads the
 * template and has AmortizationTable, UnitsTable and CustomerDetailTable replace placeholder
 * markers in it with built tables and text. The filled document is saved under Output with a short
 * random name and opened with the desktop's default handler. getBank and getCheckNo read
 * collection voucher details through a static EntityManager shared by the class.
 */
package control;

import com.spire.doc.Document;
import com.spire.doc.FileFormat;
import com.spire.doc.Section;
import com.spire.doc.Table;
import com.spire.doc.documents.RowAlignment;

import entity.Contractfile;
import entity.House;
import entity.Houseaccount;
import entity.Houseaccountsummary;
import entity.Housedetails;
import entity.Person;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

public class ContractFile {

    /**
     * Created once, when the class is first initialised, from the persistence unit "PU", and used
     * by the native queries in getBank and getCheckNo.
     */
    static EntityManager entityManager = Persistence.createEntityManagerFactory("PU").createEntityManager();

    public static void File(ClassLoader classLoader, Contractfile contract, Houseaccountsummary hs) throws IOException {
        int housedetails = 0;
        InputStream inputStream = null;

        // ID 38 yields a single document, while any other ID yields one document per house detail,
        // with the loop index telling CustomerDetailTable which detail to print; for example,
        // three details and ID 39 give three documents using details 0, 1 and 2, and an empty
        // detail list gives none.
        if (contract.getContractFileID() == 38) {
            //Contract To Sell
            housedetails = 1;
        } else {
            //one document per house detail
            housedetails = hs.getHouseCode().getHousedetailsList().size();
        }

        for (int i = 0; i < housedetails; i++) {
            // The template stream is opened again on every pass because each Document reads its
            // stream and then receives its own replacements.
            if (contract.getContractFileID() == 38) {
                //Contract To Sell
                inputStream = classLoader.getResourceAsStream("template/ContractToSell.docx");
            } else if (contract.getContractFileID() == 39) {
                //Interment Directive
                inputStream = classLoader.getResourceAsStream("template/Interment Directive.docx");
            } else {
                //Certificate Of Perpetual Usufruct
                inputStream = classLoader.getResourceAsStream("template/Certificate Of Perpetual Usufruct.docx");
            }

            // The file name is the first five hexadecimal characters of a random UUID.
            String uid = UUID.randomUUID().toString();
            String fileName = uid.substring(0, 5);

            //Create a Document object
            Document document = new Document();
            //Load the Word template
            document.loadFromStream(inputStream, FileFormat.Docx);
            // All three steps edit the same loaded Document, replacing markers in place before it
            // is saved.
            AmortizationTable(document, hs);
            UnitsTable(document, hs);
            CustomerDetailTable(document, hs, i);

            //Save the document
            new File("Output").mkdirs();
            // The path is relative to the working directory, which is why the Output folder is
            // created just before saving.
            document.saveToFile("Output/"+fileName+".docx", FileFormat.Docx);
            File file = new File("Output/"+fileName+".docx");
            // Desktop.open throws IOException when no application is associated with the file
            // type, and that exception passes out of File.
            java.awt.Desktop.getDesktop().open(file);            
        }
    }

    /**
     * Builds a table in a scratch Document, puts it where the #AMORTIZATION_TABLE# marker is, and
     * writes the current month name and four-digit year in place of #MONTH#.
     */
    public static void AmortizationTable(Document document, Houseaccountsummary hs) {
        Document doc = new Document();
        doc.setEmbedFontsInFile(true);
        Section section = doc.addSection();

        // Groups thousands and shows up to two decimals with no trailing zeros, so 1234.5 becomes
        // "1,234.5" and 1000 becomes "1,000".
        String pattern = "###,###.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);

        Houseaccountsummary houseaccountsummary = hs;

        Table nestedTable = section.addTable(true);
        nestedTable.setDefaultRowHeight(15);
        nestedTable.getTableFormat().setWrapTextAround(true);
        nestedTable.getTableFormat().setHorizontalAlignment(RowAlignment.Right);
        nestedTable.getTableFormat().setLeftIndent(50f);

        // One row for the header plus one for each entry of account type 13 with no receipt
        // number; twelve such entries give 13 rows.
        int rowCount = 1;
        for (int i = 0; i < houseaccountsummary.getHouseaccountList().size(); i++) {
            if (houseaccountsummary.getHouseaccountList().get(i).getAccountTypeID().getAccountTypeID() == 13 && houseaccountsummary.getHouseaccountList().get(i).getReceiptNo() == null) {
                rowCount++;
            }
        }

        nestedTable.resetCells(rowCount, 7);

        int row = 1;

        for (int i = 0; i < houseaccountsummary.getHouseaccountList().size(); i++) {                     

            // The header is written on the first pass only, so an empty account list leaves the
            // single row blank.
            if (i == 0) {
                nestedTable.get(0, 0).addParagraph().appendText("Date");
                nestedTable.get(0, 1).addParagraph().appendText("Bank");
                nestedTable.get(0, 2).addParagraph().appendText("Check No");
                nestedTable.get(0, 3).addParagraph().appendText("Amount");
                nestedTable.get(0, 4).addParagraph().appendText("Principal");
                nestedTable.get(0, 5).addParagraph().appendText("Interest");
                nestedTable.get(0, 6).addParagraph().appendText("Balance");                
            }

            // Must use the same filter as the counting loop above, since row can only go as high
            // as the row count allocated by resetCells.
            if (houseaccountsummary.getHouseaccountList().get(i).getAccountTypeID().getAccountTypeID() == 13 && houseaccountsummary.getHouseaccountList().get(i).getReceiptNo() == null) {
                nestedTable.get(row, 0).addParagraph().appendText(new SimpleDateFormat("MM/dd/yyyy").format(houseaccountsummary.getHouseaccountList().get(i).getAccountDate()));
                if (houseaccountsummary.getHouseaccountList().get(i).getAccountTypeID().getAccountTypeID() != 13) {
                    nestedTable.get(row, 1).addParagraph().appendText(getBank(houseaccountsummary.getHouseaccountList().get(i)));
                    nestedTable.get(row, 2).addParagraph().appendText(getCheckNo(houseaccountsummary.getHouseaccountList().get(i)));
                } 
                nestedTable.get(row, 3).addParagraph().appendText(decimalFormat.format(houseaccountsummary.getHouseaccountList().get(i).getAmount()));
                // For terms whose description contains "Spot Cash", the principal, interest and
                // balance cells stay empty and only the date and amount are filled.
                if (!houseaccountsummary.getTermCode().getTermDesc().contains("Spot Cash")) {
                    nestedTable.get(row, 4).addParagraph().appendText(decimalFormat.format(houseaccountsummary.getHouseaccountList().get(i).getPrincipalAmount()));
                    nestedTable.get(row, 5).addParagraph().appendText(decimalFormat.format(houseaccountsummary.getHouseaccountList().get(i).getInterestAmount()));
                    nestedTable.get(row, 6).addParagraph().appendText(decimalFormat.format(houseaccountsummary.getHouseaccountList().get(i).getBalanceAmount()));                    
                }
                row++;
            }
                    
        }

        // The marker is matched case-sensitively as a whole word and replaced with the scratch
        // document's table.
        document.replace("#AMORTIZATION_TABLE#", doc, true, true);
        // Unlike the other markers, #MONTH# is matched without regard to case.
        document.replace("#MONTH#", new SimpleDateFormat("MMMM yyyy").format(new Date()), false, true);
    }

    /**
     * Builds a six-column table with one row per house detail below a header; phase, block and
     * section come from the house and repeat on every row, while type, classification and lot come
     * from each detail.
     */
    public static void UnitsTable(Document document, Houseaccountsummary hs) {
        Document doc = new Document();
        doc.setEmbedFontsInFile(true);
        Section section = doc.addSection();

        String pattern = "###,###.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);

        Houseaccountsummary houseaccountsummary = hs;

        Table nestedTable = section.addTable(true);
        nestedTable.setDefaultRowHeight(15);
        nestedTable.getTableFormat().setWrapTextAround(true);
        nestedTable.getTableFormat().setHorizontalAlignment(RowAlignment.Right);
        nestedTable.getTableFormat().setLeftIndent(20f);

        // Ends as the detail count plus one for the header, so two details give three rows.
        int rowCount = 1;
        for (int i = 0; i < houseaccountsummary.getHouseCode().getHousedetailsList().size(); i++) {
            rowCount++;
        }

        nestedTable.resetCells(rowCount, 6);

        int row = 1;
        for (int i = 0; i < houseaccountsummary.getHouseCode().getHousedetailsList().size(); i++) {

            if (i == 0) {
                nestedTable.get(0, 0).addParagraph().appendText("PHASE");
                nestedTable.get(0, 1).addParagraph().appendText("BLOCK");
                nestedTable.get(0, 2).addParagraph().appendText("SECTION");
                nestedTable.get(0, 3).addParagraph().appendText("TYPE");
                nestedTable.get(0, 4).addParagraph().appendText("CLASSIFICATION");
                nestedTable.get(0, 5).addParagraph().appendText("LOT NO.");
            }
            
            nestedTable.get(row, 0).addParagraph().appendText(houseaccountsummary.getHouseCode().getSubdivisionCode().getSubdivisionName());
            nestedTable.get(row, 1).addParagraph().appendText(houseaccountsummary.getHouseCode().getBlockCode().getBlockName());
            nestedTable.get(row, 2).addParagraph().appendText(houseaccountsummary.getHouseCode().getSection());
            nestedTable.get(row, 3).addParagraph().appendText(houseaccountsummary.getHouseCode().getHousedetailsList().get(i).getModel().getTypeDesc());
            nestedTable.get(row, 4).addParagraph().appendText(houseaccountsummary.getHouseCode().getHousedetailsList().get(i).getType().getCategoryDesc());
            nestedTable.get(row, 5).addParagraph().appendText(houseaccountsummary.getHouseCode().getHousedetailsList().get(i).getLot());            
           
            row++;
        }
        
        // The whole table takes the place of the #UNIT_TABLE# marker.
        document.replace("#UNIT_TABLE#", doc, true, true);
    }

    /**
     * Replaces text markers with customer, agent, price and unit details; counter selects the
     * house detail that supplies the CPU number, lot, model and type.
     */
    public static void CustomerDetailTable(Document document, Houseaccountsummary hs, int counter) {
        Document doc = new Document();        
        Section section = doc.addSection();

        String amountPattern = "###,###.##";
        DecimalFormat decimalFormat = new DecimalFormat(amountPattern);
        
        String datePattern = "###,###.##";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);

        House house = hs.getHouseCode();
        Person customer = hs.getCustomerNo().getCustomerID();
        String customerName = customer.getFirstName();
        // Parts are joined with single spaces, so first "A", middle "B" and last "C" give "A B C".
        customerName = customerName.concat(" " + customer.getMiddleName());
        customerName = customerName.concat(" " + customer.getLastName());
        
        String spouseName;
        if(hs.getCustomerNo().getSpouseID() != null){
            spouseName = hs.getCustomerNo().getSpouseID().getFirstName();
            spouseName = spouseName.concat(" " + hs.getCustomerNo().getSpouseID().getMiddleName());
            spouseName = spouseName.concat(" " + hs.getCustomerNo().getSpouseID().getLastName());
        }
        
        
        String agetName = hs.getAgentNo().getAgentID().getFirstName();
        agetName = agetName.concat(" " + hs.getAgentNo().getAgentID().getMiddleName());
        agetName = agetName.concat(" " + hs.getAgentNo().getAgentID().getLastName());
        
        // Starts as the first name alone of the summary's sales manager and becomes the full name
        // of the agent's sales manager when the agent has one.
        String salemanagerName = hs.getSalesmanagerNo().getSalesmanagerID().getFirstName();
       
        if(hs.getAgentNo()!= null && hs.getAgentNo().getSalesmanagerno() != null ){
            salemanagerName = hs.getAgentNo().getSalesmanagerno().getSalesmanagerID().getFirstName();
             salemanagerName = salemanagerName.concat(" " + hs.getAgentNo().getSalesmanagerno().getSalesmanagerID().getMiddleName());
            salemanagerName = salemanagerName.concat(" " + hs.getAgentNo().getSalesmanagerno().getSalesmanagerID().getLastName());
        }
        
        // Ends as the amount of the last entry of account type 13 with no receipt number, in list
        // order, or 0 when there is none; entries of 5000, 5000 and 5200 give 5200.
        double amount = 0;
        for (int i = 0; i<hs.getHouseaccountList().size();i++){
            if(hs.getHouseaccountList().get(i).getAccountTypeID().getAccountTypeID() == 13 && hs.getHouseaccountList().get(i).getReceiptNo() == null){
                amount = hs.getHouseaccountList().get(i).getAmount();
            }
        }
        
        // Total contract price less downpayment plus reservation; for example 1,000,000 − (150,000
        // + 50,000) = 800,000, printed as "800,000".
        double balanceAmount = hs.getHouseCode().getTCP() - (hs.getHouseCode().getDownpayment() + hs.getHouseCode().getReservation());
        
        document.replace("#CUSTOMERNAME#", customerName, true, true);
        document.replace("CITIZENSHIP", customer.getNationality(), true, true);
        document.replace("#CUSTOMERRESIDENTIALADDRESS#", customer.getResidenceAddress(), true, true);
        document.replace("#AGENTNAME#", agetName, true, true);        
        document.replace("#SALEMANAGERNAME#", salemanagerName, true, true);
        document.replace("#BROKERNAME#", hs.getAgentNo().getBrokerCode().getBrokerName(), true, true);
        document.replace("#INSTALLMENT#", decimalFormat.format(amount), true, true);
        document.replace("#VAT#", decimalFormat.format(hs.getHouseCode().getVat()), true, true);
        document.replace("#MCF#", decimalFormat.format(hs.getHouseCode().getMCF()), true, true);
        document.replace("#TCP#", decimalFormat.format(hs.getHouseCode().getTCP()), true, true);        
        // The same downpayment plus reservation sum that is subtracted for #BALANCE#.
        document.replace("#DP#", decimalFormat.format(hs.getHouseCode().getDownpayment() + hs.getHouseCode().getReservation()), true, true);
        document.replace("#BALANCE#", decimalFormat.format(balanceAmount), true, true);
        // A house detail with no CPU number gets a blank underscore line in its place.
        document.replace("#CPUNO#", house.getHousedetailsList().get(counter).getCpuNo() == null ? "___________" : house.getHousedetailsList().get(counter).getCpuNo(), true, true);
        document.replace("#LOT#", house.getHousedetailsList().get(counter).getLot(), true, true);
        document.replace("#MODEL#", house.getHousedetailsList().get(counter).getModel().getTypeDesc(), true, true);
        document.replace("#TYPENAME#", house.getHousedetailsList().get(counter).getType().getCategoryDesc(), true, true);
        document.replace("#SECTION#", house.getSection() , true, true);
        document.replace("#BLOCK#", house.getBlockCode().getBlockName() , true, true);
        document.replace("#PHASE#", house.getSubdivisionCode().getSubdivisionName() , true, true);
    }

    /**
     * Finds the main voucher whose Reference equals the account ID as text, joins the vouchers
     * whose ReferenceID points at its transactionID and whose transaction number starts with "CR",
     * and returns the first distinct check number or an empty string when there is no row.
     */
    private static String getCheckNo(Houseaccount accountID) {

        List listCheckNo = entityManager.createNativeQuery("SELECT distinct collection.CheckNo FROM voucher main left join voucher collection on collection.ReferenceID = main.transactionID where main.Reference = ?1 and left(collection.TransactionNo,2) = 'CR'").setParameter(1, String.valueOf(accountID.getAccountID())).getResultList();
        return listCheckNo.isEmpty() ? "" : listCheckNo.get(0).toString();
    }

    /**
     * Runs the same voucher join as getCheckNo but returns the first distinct Bank value, or an
     * empty string when there is no row.
     */
    private static String getBank(Houseaccount accountID) {
        List listBank = entityManager.createNativeQuery("SELECT distinct collection.Bank FROM voucher main left join voucher collection on collection.ReferenceID = main.transactionID where main.Reference = ?1 and left(collection.TransactionNo,2) = 'CR'").setParameter(1, String.valueOf(accountID.getAccountID())).getResultList();
        return listBank.isEmpty() ? "" : listBank.get(0).toString();        
    }

}
