/*
 * Builds one account through the Summary form and prints two of its contracts from Contract
 * Monitoring, reading the Word output. Setup saves a certificate template through the Contract
 * master form, creates a lot, confirms an account on it with no downpayment, then reloads the
 * contract list. print selects a contract by name in the contracts table and clicks Print,
 * returning the document that Lots.printed captures. Both tests use the static form and account
 * set up once, so each test needs that setup to have run.
 */
package control;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.Ui.named;

import entity.Accounttype;
import entity.Contractfile;

import form.master.ContractMaster;
import form.transaction.Lots;
import form.transaction.Summary;

import java.io.File;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import testsupport.Ui;

/** The contracts of an account printed from Summary > Contract Monitoring. */
class ContractFileTest {

    /**
     * Left open after setup, because print works on this form's table and button.
     */
    static Summary summary;
    static String account;

    /** A certificate of the downpayment step stored through Contract (Load File), then an account confirmed without downpayment. */
    @BeforeAll
    static void accountWithContracts() throws Exception {
        Lots.masters();
        File template = new File(ContractFileTest.class.getClassLoader().getResource("template/Certificate Of Perpetual Usufruct.docx").toURI());
        Lots.<ContractMaster, Contractfile>add(ContractMaster.class, "Contract", (form, contract) -> {
            contract.setContractName("CT Certificate Of Perpetual Usufruct");
            contract.setAccountTypeID(form.getBaseEntityManager().find(Accounttype.class, 9));
            try {
                // setAccessible lets the test call loadContractFile whatever its access, loading
                // the template from the test resources into the form.
                Method load = ContractMaster.class.getDeclaredMethod("loadContractFile", File.class);
                load.setAccessible(true);
                load.invoke(form, template);
            } catch (ReflectiveOperationException e) {
                // Reflection errors are rethrown unchecked so they can leave the lambda and fail
                // the setup.
                throw new IllegalStateException(e);
            }
        });
        entity.House lot = Lots.lot("CT-K1", 100000f);
        summary = Ui.open(Summary.class, "Summary");
        account = Lots.confirmed(summary, lot, 0);
        // Reloads after the account is confirmed, so both contracts are in the table before print
        // searches it.
        Lots.press(summary, "reloadContractsButton");
    }

    /** Selects the contract in Contract Monitoring and prints it. */
    static XWPFDocument print(String contract) throws Exception {
        JTable contracts = named(summary, "customerContractTable", JTable.class);
        SwingUtilities.invokeAndWait(() -> {
            for (int r = 0; r < contracts.getRowCount(); r++) {
                // Column 0 holds the contract name; if several rows match, the last one stays
                // selected.
                if (contract.equals(contracts.getValueAt(r, 0))) {
                    contracts.setRowSelectionInterval(r, r);
                }
            }
        });
        return Lots.printed(() -> named(summary, "printButton", AbstractButton.class).doClick());
    }

    @Test
    void theContractToSellIsFilledWithTheAccount() throws Exception {
        XWPFDocument contract = print("Contract To Sell");
        Lots.assertFilled(contract, "CONTRACT TO SELL", account, "1");
        // the downpayment shown holds the reservation: the balance is the price less both
        String text = new XWPFWordExtractor(contract).getText();
        assertTrue(text.contains("Downpayment: 5,000. Balance: 117,000,"), text);
    }

    @Test
    void aContractStoredThroughContractIsFilledWithTheAccount() throws Exception {
        Lots.assertFilled(print("CT Certificate Of Perpetual Usufruct"), "CERTIFICATE OF PERPETUAL USUFRUCT", account, "1");
    }
}
