/*
 * Main window of a Swing desktop application: it opens one JPA entity manager, compares the stored
 * schema version with the program version, asks the user to log in, and then lets menu items open
 * internal forms inside a desktop pane. Startup runs in a fixed order: initComponents builds the
 * menus, loadShortcuts numbers every entry and collects it in menuItems, checkVer may upgrade the
 * version or quit, and login enables each collected item according to the user's rights. Almost
 * every form-opening handler goes through showMenu, which reuses an open form with the same title
 * or builds one by reflection, and adds a status-bar toggle button that follows the form's
 * activation and closing. Once prefixed, the menu text is both the form title and the key for
 * rights lookups, so these methods depend on each other through that one string.
 */
package form;

import com.toedter.calendar.JDateChooser;

import common.LoginInfo;
import common.PurgeTempReport;
import common.ReportLoader;
import common.Variables;

import entity.Houseaccountsummary;
import entity.Subdivision;
import entity.User;

import form.master.AccountMaster;
import form.master.AccounttypeMaster;
import form.master.AgentMaster;
import form.master.BankMaster;
import form.master.BlockMaster;
import form.master.BrokerMaster;
import form.master.BurialMaster;
import form.master.CategoryMaster;
import form.master.CollectorMaster;
import form.master.ContractMaster;
import form.master.CustomerMaster;
import form.master.HeadaccountMaster;
import form.master.HouseMaster;
import form.master.ItemMaster;
import form.master.ProjectMaster;
import form.master.SalesmanagerMaster;
import form.master.SeriesMaster;
import form.master.SettingMaster;
import form.master.SiteMaster;
import form.master.SubaccountMaster;
import form.master.SubdivisionMaster;
import form.master.SubsidiaryMaster;
import form.master.SubsidiarytypeMaster;
import form.master.SupplierMaster;
import form.master.TermsMaster;
import form.master.TypeMaster;
import form.master.UnitofmeasureMaster;
import form.master.UserMaster;
import form.master.UsergroupMaster;
import form.report.BrokerSales;
import form.report.CheckClearing;
import form.report.Checks;
import form.report.ContractMonitoring;
import form.report.IntermentReminders;
import form.report.Ledger;
import form.report.OpenHouses;
import form.report.ProjectSummary;
import form.report.Receivable;
import form.report.Reminders;
import form.report.Reservations;
import form.transaction.BaseTransaction;
import form.transaction.IntermentDirectiveSummary;
import form.transaction.MultipleEntry;
import form.transaction.PurchaseEntry;
import form.transaction.ReceivingEntry;
import form.transaction.RequestEntry;
import form.transaction.Summary;
import form.transaction.VoucherEntry;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.observablecollections.ObservableCollections;

/**
 * The frame owns the single EntityManager used by its dialogs and reports. initComponents creates
 * it once and nothing here replaces it, and the frame hands it to Variables for other code.
 */
public class MainMDI extends JFrame {
    /**
     * Every menu, submenu and item that loadShortcuts numbered, in the order visited.
     * setMenuEnabled walks only this list to apply rights, so an item added to the menus after
     * loadShortcuts has run is never rights-checked.
     */
    private List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    
    /**
     * Appears in the frame caption and in the About box. The caption also appends the version.
     */
    private String title = "Property Management System";
    /**
     * Program version. checkVer removes the dot and compares the digits as an integer, so 2.31
     * becomes 231 and is weighed against the stored database value converted the same way.
     */
    private final String version = "2.31";
    /**
     * Opened in the browser by the Website item and by checkVer when the database is newer than
     * the program. The About box also prints it.
     */
    private final String website = "http://vendor.example/app";
    
    /**
     * Creates new form MainMDI
     */
    public MainMDI() {
        // These look-and-feel defaults are set before any component exists, so the menus and
        // labels built in initComponents pick them up. The first makes disabled text black and the
        // second greys disabled menu items.
        UIManager.put("nimbusDisabledText", Color.BLACK);
        UIManager.put("MenuItem[Disabled].textForeground", Color.decode("#8e8f91"));
        UIManager.put("\"JCalendar\".background", Color.BLACK);
        // Any failure while building the window, such as the persistence unit failing to open, is
        // shown in a dialog and ends the process. Nothing below can work without the entity
        // manager created there.
        try {
            initComponents();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
            System.exit(0);
        }
        // Leftover temporary report documents are purged before the version check and login run.
        PurgeTempReport.PurgeDocx();
        
        // Must run before login. It adds the numbered prefixes and fills menuItems, and
        // setMenuEnabled, which login calls, reads both.
        loadShortcuts();
        
        // Runs before login, so a program older than its database quits before any credentials are
        // asked. On a fresh database it also creates the version row.
        checkVer();
        
        // A second purge runs on its own thread so the constructor does not wait for it. The
        // thread is started and never joined.
        Thread t = new Thread(){
                @Override
                public void run(){
                    PurgeTempReport.PurgeDocx();
                }
        };
        t.start();
        
        // With version 2.31 the caption reads "Property Management System Ver 2.31".
        setTitle(title + " Ver " + version);
        // The login dialog is modal, and login calls itself after a bad user name or password. The
        // constructor therefore continues only once a user has signed in, and cancelling the
        // dialog exits the process.
        login();
        
        // Advisory and reminder windows open automatically by clicking their menu items, which
        // runs the normal handlers and showMenu. Each click is gated by the right named in its own
        // check: the interment reminders use the billing advisory right, and the contract advisory
        // uses the check clearing right.
        if(LoginInfo.hasRights("Billing Advisory - DP - View"))
            billingAdvisory.doClick();
        if(LoginInfo.hasRights("Billing Advisory - DP - View"))
            intermentReminders.doClick();
        if(LoginInfo.hasRights("Check Clearing - View"))
            checkClearing.doClick();
        if(LoginInfo.hasRights("Check Clearing - View"))
            contractAdvisory.doClick();
        
        // Passes the shared entity manager to Variables for code outside this frame.
        Variables.setEntityManager(entityManager);
        // login fills the login-time label but it stays hidden, so the status bar shows only the
        // user label and the window buttons.
        dateLabel.setVisible(false);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked" )
    
    private void initComponents()
    {
        // One button group holds the five skin choices and also several form-opening radio items.
        // At most one of them shows as selected at a time.
        skinsButtonGroup = new ButtonGroup();
        // Beans.isDesignTime lets a GUI builder construct the frame without a database: at design
        // time the entity manager and queries are null and the lists are empty. At run time the
        // persistence unit named PU is opened here, once for the whole application.
        entityManager = Beans.isDesignTime() ? null : Persistence
                .createEntityManagerFactory( "PU" ).createEntityManager();
        userQuery = Beans.isDesignTime() ? null : entityManager
                .createQuery( "SELECT u FROM User u" );
        // The user list is read at startup and wrapped as an observable list, so changes to it
        // notify Beans Binding listeners.
        userList = Beans.isDesignTime() ? Collections.<User> emptyList()
                : ObservableCollections.observableList( userQuery
                        .getResultList() );
        systemQuery = Beans.isDesignTime() ? null : entityManager
                .createQuery( "SELECT s FROM System s" );
        // systemList holds the version rows that checkVer reads. checkVer uses only the first row
        // and creates one if the table is empty.
        systemList = Beans.isDesignTime() ? Collections
                .<entity.System> emptyList()
                : systemQuery.getResultList();
        jMenu4 = new JMenu();
        windowButtonGroup = new ButtonGroup();
        desktopPane = new JDesktopPane();
        statusPanel = new JPanel();
        userLabel = new JLabel();
        dateLabel = new JLabel();
        radioPanel = new JPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        logoutMenuItem = new JMenuItem();
        jSeparator5 = new JPopupMenu.Separator();
        changePasswordMenuItem = new JMenuItem();
        jSeparator6 = new JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        mastersMenu = new JMenu();
        customerMenuItem = new JMenuItem();
        jMenu2 = new JMenu();
        brokerMenuItem = new JMenuItem();
        agentMenuItem = new JMenuItem();
        agentMenuItem2 = new JMenuItem();
        subdivisionMenuItem1 = new JMenuItem();
        subdivisionMenuItem4 = new JMenuItem();
        subdivisionMenuItem5 = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        jMenu3 = new JMenu();
        agentMenuItem1 = new JMenuItem();
        agentMenuItem3 = new JMenuItem();
        agentMenuItem4 = new JMenuItem();
        agentMenuItem5 = new JMenuItem();
        agentMenuItem6 = new JMenuItem();
        agentMenuItem7 = new JMenuItem();
        agentMenuItem8 = new JMenuItem();
        agentMenuItem9 = new JMenuItem();
        subdivisionMenuItem2 = new JMenuItem();
        subdivisionMenuItem3 = new JMenuItem();
        jSeparator2 = new JPopupMenu.Separator();
        bankMenuItem = new JMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        accountTypeMenuItem = new JMenuItem();
        accountTypeMenuItem1 = new JMenuItem();
        skinsMenu1 = new JMenu();
        metalRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem1 = new JRadioButtonMenuItem();
        jSeparator4 = new JPopupMenu.Separator();
        accountTypeMenuItem2 = new JMenuItem();
        jMenu1 = new JMenu();
        userMenuItem = new JMenuItem();
        accessGroupMenuItem = new JMenuItem();
        seriesMenuItem = new JMenuItem();
        seriesMenuItem1 = new JMenuItem();
        transactionsMenu = new JMenu();
        summaryMenuItem = new JMenuItem();
        summaryMenuItem1 = new JMenuItem();
        jSeparator7 = new JPopupMenu.Separator();
        openHousesMenuItem2 = new JMenuItem();
        reservationsMenuItem2 = new JMenuItem();
        dailyTransactionMenuItem9 = new JMenuItem();
        transactionsMenu1 = new JMenu();
        requestMenuItem = new JMenuItem();
        metalRadioButtonMenuItem4 = new JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem4 = new JRadioButtonMenuItem();
        jSeparator11 = new JPopupMenu.Separator();
        brokersMenuItem9 = new JMenuItem();
        jSeparator12 = new JPopupMenu.Separator();
        brokersMenuItem10 = new JMenuItem();
        jMenu5 = new JMenu();
        paymentEntryMenuItem2 = new JMenuItem();
        paymentEntryMenuItem3 = new JMenuItem();
        jSeparator10 = new JPopupMenu.Separator();
        paymentEntryMenuItem4 = new JMenuItem();
        paymentEntryMenuItem6 = new JMenuItem();
        paymentEntryMenuItem7 = new JMenuItem();
        paymentEntryMenuItem8 = new JMenuItem();
        jSeparator14 = new JPopupMenu.Separator();
        checkMonitoring = new JMenuItem();
        reportsMenu = new JMenu();
        jSeparator9 = new JPopupMenu.Separator();
        skinsMenu2 = new JMenu();
        metalRadioButtonMenuItem2 = new JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem2 = new JRadioButtonMenuItem();
        jSeparator8 = new JPopupMenu.Separator();
        dailyTransactionMenuItem5 = new JMenuItem();
        nimbusRadioButtonMenuItem3 = new JRadioButtonMenuItem();
        dailyTransactionMenuItem7 = new JMenuItem();
        dailyTransactionMenuItem6 = new JMenuItem();
        dailyTransactionMenuItem8 = new JMenuItem();
        billingAdvisory = new JMenuItem();
        checkClearing = new JMenuItem();
        checkClearing1 = new JMenuItem();
        contractAdvisory = new JMenuItem();
        intermentReminders = new JMenuItem();
        checkClearing2 = new JMenuItem();
        settingsMenu = new JMenu();
        skinsMenu = new JMenu();
        metalRadioButtonMenuItem = new JRadioButtonMenuItem();
        nimbusRadioButtonMenuItem = new JRadioButtonMenuItem();
        CDEMotifRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsRadioButtonMenuItem = new JRadioButtonMenuItem();
        WindowsClassicRadioButtonMenuItem = new JRadioButtonMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();
        websiteMenuItem = new JMenuItem();
        
        jMenu4.setText( "jMenu4" );
        
        // Closing the frame ends the process directly, the same as the Exit item.
        setDefaultCloseOperation( javax.swing.WindowConstants.EXIT_ON_CLOSE );
        
        desktopPane.setBackground( new java.awt.Color( 204, 204, 204 ) );
        
        // The status strip and the window-button panel use the same yellow, so the buttons seem to
        // sit on one bar.
        statusPanel.setBackground( new java.awt.Color( 253, 253, 59 ) );
        statusPanel.setFont( new java.awt.Font( "sansserif", 0, 10 ) );
        
        userLabel.setText( "Not logged in" );
        userLabel.setVerticalTextPosition( javax.swing.SwingConstants.TOP );
        
        dateLabel.setText( " " );
        dateLabel
                .setVerticalTextPosition( javax.swing.SwingConstants.TOP );
        
        // radioPanel holds one toggle button per open form, laid out left to right. showMenu adds
        // the buttons, and each form's closing listener removes its own.
        radioPanel.setBackground( new java.awt.Color( 253, 253, 59 ) );
        radioPanel.setLayout( new javax.swing.BoxLayout( radioPanel,
                javax.swing.BoxLayout.LINE_AXIS ) );
        
        // Status row: user label at the left, window buttons stretching across the middle,
        // login-time label at the right, with 18-pixel gaps between them.
        GroupLayout statusPanelLayout = new GroupLayout( statusPanel );
        statusPanel.setLayout( statusPanelLayout );
        statusPanelLayout
                .setHorizontalGroup( statusPanelLayout
                        .createParallelGroup(
                                GroupLayout.Alignment.LEADING )
                        .addGroup(
                                statusPanelLayout
                                        .createSequentialGroup()
                                        .addComponent( userLabel )
                                        .addGap( 18, 18, 18 )
                                        .addComponent( radioPanel,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE )
                                        .addGap( 18, 18, 18 )
                                        .addComponent( dateLabel )
                                        .addContainerGap() ) );
        // Vertically all three share one row, and the button panel is fixed at 18 pixels high.
        statusPanelLayout
                .setVerticalGroup( statusPanelLayout
                        .createParallelGroup(
                                GroupLayout.Alignment.LEADING )
                        .addGroup(
                                statusPanelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                statusPanelLayout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING )
                                                        .addComponent(
                                                                userLabel )
                                                        .addComponent(
                                                                dateLabel )
                                                        .addComponent(
                                                                radioPanel,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                18,
                                                                GroupLayout.PREFERRED_SIZE ) )
                                        .addContainerGap() ) );
        
        // File holds the session commands. setMenuEnabled recognises Logout, Change Password and
        // Exit by their text and never disables them for lack of rights.
        fileMenu.setText( "File" );
        
        logoutMenuItem.setText( "Logout" );
        // Every listener built in this method only forwards the event to a private handler. The
        // event's action command defaults to the item text, and showMenu later uses that as the
        // form title.
        logoutMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                logoutMenuItemActionPerformed( evt );
            }
        } );
        fileMenu.add( logoutMenuItem );
        fileMenu.add( jSeparator5 );
        
        changePasswordMenuItem.setText( "Change Password" );
        changePasswordMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                changePasswordMenuItemActionPerformed( evt );
            }
        } );
        fileMenu.add( changePasswordMenuItem );
        fileMenu.add( jSeparator6 );
        
        exitMenuItem.setMnemonic( 'x' );
        exitMenuItem.setText( "Exit" );
        exitMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                exitMenuItemActionPerformed( evt );
            }
        } );
        fileMenu.add( exitMenuItem );
        
        menuBar.add( fileMenu );
        
        mastersMenu.setText( "Masters" );
        
        // Item text doubles as the rights key. After loadShortcuts turns this into "[1] Customer",
        // setMenuEnabled checks "Customer - View", so renaming an item also renames the right it
        // requires.
        customerMenuItem.setText( "Customer" );
        customerMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                customerMenuItemActionPerformed( evt );
            }
        } );
        mastersMenu.add( customerMenuItem );
        
        // Submenu for the broker, agent and sales manager forms. Submenus themselves are never
        // rights-checked; only the plain items inside them are.
        jMenu2.setText( "Sales Coordinator" );
        
        brokerMenuItem.setText( "Broker" );
        brokerMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                brokerMenuItemActionPerformed( evt );
            }
        } );
        jMenu2.add( brokerMenuItem );
        
        agentMenuItem.setText( "Agent" );
        agentMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItemActionPerformed( evt );
            }
        } );
        jMenu2.add( agentMenuItem );
        
        agentMenuItem2.setText( "Sales Manager" );
        agentMenuItem2.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem2ActionPerformed( evt );
            }
        } );
        jMenu2.add( agentMenuItem2 );
        
        mastersMenu.add( jMenu2 );
        
        // The Collector, Supplier and Project items keep subdivision field names, but they open
        // CollectorMaster, SupplierMaster and ProjectMaster.
        subdivisionMenuItem1.setText( "Collector" );
        subdivisionMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        subdivisionMenuItem1ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( subdivisionMenuItem1 );
        
        subdivisionMenuItem4.setText( "Supplier" );
        subdivisionMenuItem4
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        subdivisionMenuItem4ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( subdivisionMenuItem4 );
        
        subdivisionMenuItem5.setText( "Project" );
        subdivisionMenuItem5
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        subdivisionMenuItem5ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( subdivisionMenuItem5 );
        mastersMenu.add( jSeparator1 );
        
        // Item submenu. Phase opens SubdivisionMaster, Inventory List opens HouseMaster, Materials
        // and Expense both open ItemMaster in different modes, Block opens BlockMaster and Class
        // opens CategoryMaster.
        jMenu3.setText( "Item" );
        
        agentMenuItem1.setText( "Phase" );
        agentMenuItem1.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem1ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem1 );
        
        agentMenuItem3.setText( "Inventory List" );
        agentMenuItem3.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem3ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem3 );
        
        agentMenuItem4.setText( "Materials" );
        agentMenuItem4.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem4ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem4 );
        
        agentMenuItem5.setText( "Expense" );
        agentMenuItem5.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem5ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem5 );
        
        agentMenuItem6.setText( "Unit of Measure" );
        agentMenuItem6.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem6ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem6 );
        
        agentMenuItem7.setText( "Block" );
        agentMenuItem7.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem7ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem7 );
        
        agentMenuItem8.setText( "Class" );
        agentMenuItem8.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem8ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem8 );
        
        agentMenuItem9.setText( "Type" );
        agentMenuItem9.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                agentMenuItem9ActionPerformed( evt );
            }
        } );
        jMenu3.add( agentMenuItem9 );
        
        mastersMenu.add( jMenu3 );
        
        // Services opens BurialMaster and Contract opens ContractMaster.
        subdivisionMenuItem2.setText( "Services" );
        subdivisionMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        subdivisionMenuItem2ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( subdivisionMenuItem2 );
        
        subdivisionMenuItem3.setText( "Contract" );
        subdivisionMenuItem3
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        subdivisionMenuItem3ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( subdivisionMenuItem3 );
        mastersMenu.add( jSeparator2 );
        
        bankMenuItem.setText( "Bank" );
        bankMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                bankMenuItemActionPerformed( evt );
            }
        } );
        mastersMenu.add( bankMenuItem );
        mastersMenu.add( jSeparator3 );
        
        accountTypeMenuItem.setText( "Account Type" );
        accountTypeMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                accountTypeMenuItemActionPerformed( evt );
            }
        } );
        mastersMenu.add( accountTypeMenuItem );
        
        accountTypeMenuItem1.setText( "Payment Terms" );
        accountTypeMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        accountTypeMenuItem1ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( accountTypeMenuItem1 );
        
        // Accounting submenu built from radio items that also join the skin button group. Their
        // handlers open the account, head account, sub account, subsidiary and subsidiary type
        // masters rather than changing the skin.
        skinsMenu1.setText( "Accounting " );
        
        skinsButtonGroup.add( metalRadioButtonMenuItem1 );
        metalRadioButtonMenuItem1.setText( "Account" );
        metalRadioButtonMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        metalRadioButtonMenuItem1skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu1.add( metalRadioButtonMenuItem1 );
        
        skinsButtonGroup.add( nimbusRadioButtonMenuItem1 );
        nimbusRadioButtonMenuItem1.setText( "Head Account" );
        nimbusRadioButtonMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        nimbusRadioButtonMenuItem1skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu1.add( nimbusRadioButtonMenuItem1 );
        
        skinsButtonGroup.add( CDEMotifRadioButtonMenuItem1 );
        CDEMotifRadioButtonMenuItem1.setText( "Sub Account" );
        CDEMotifRadioButtonMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        CDEMotifRadioButtonMenuItem1skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu1.add( CDEMotifRadioButtonMenuItem1 );
        
        skinsButtonGroup.add( WindowsRadioButtonMenuItem1 );
        WindowsRadioButtonMenuItem1.setText( "Subsidiary" );
        WindowsRadioButtonMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        WindowsRadioButtonMenuItem1skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu1.add( WindowsRadioButtonMenuItem1 );
        
        skinsButtonGroup.add( WindowsClassicRadioButtonMenuItem1 );
        WindowsClassicRadioButtonMenuItem1
                .setText( "Subsidiary Type" );
        WindowsClassicRadioButtonMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        WindowsClassicRadioButtonMenuItem1skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu1.add( WindowsClassicRadioButtonMenuItem1 );
        
        mastersMenu.add( skinsMenu1 );
        mastersMenu.add( jSeparator4 );
        
        // Site opens SiteMaster. It sits directly under Masters, after the accounting submenu.
        accountTypeMenuItem2.setText( "Site" );
        accountTypeMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        accountTypeMenuItem2ActionPerformed( evt );
                    }
                } );
        mastersMenu.add( accountTypeMenuItem2 );
        
        // System submenu for user accounts, access groups, document series and settings.
        jMenu1.setText( "System" );
        
        userMenuItem.setText( "User Account" );
        userMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                userMenuItemActionPerformed( evt );
            }
        } );
        jMenu1.add( userMenuItem );
        
        accessGroupMenuItem.setText( "Access Group" );
        accessGroupMenuItem
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        accessGroupMenuItemActionPerformed( evt );
                    }
                } );
        jMenu1.add( accessGroupMenuItem );
        
        seriesMenuItem.setText( "Series" );
        seriesMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                seriesMenuItemActionPerformed( evt );
            }
        } );
        jMenu1.add( seriesMenuItem );
        
        seriesMenuItem1.setText( "Setting" );
        seriesMenuItem1.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                seriesMenuItem1ActionPerformed( evt );
            }
        } );
        jMenu1.add( seriesMenuItem1 );
        
        mastersMenu.add( jMenu1 );
        
        menuBar.add( mastersMenu );
        
        // Customer Transactions: summary, interment directives, lists of available and reserved
        // units, and a lookup dialog for a single lot.
        transactionsMenu.setText( "Customer Transactions" );
        
        summaryMenuItem.setText( "Summary" );
        summaryMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                summaryMenuItemActionPerformed( evt );
            }
        } );
        transactionsMenu.add( summaryMenuItem );
        
        summaryMenuItem1.setText( "Interment Directives" );
        summaryMenuItem1
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        summaryMenuItem1ActionPerformed( evt );
                    }
                } );
        transactionsMenu.add( summaryMenuItem1 );
        transactionsMenu.add( jSeparator7 );
        
        openHousesMenuItem2.setText( "Available" );
        openHousesMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        openHousesMenuItem2ActionPerformed( evt );
                    }
                } );
        transactionsMenu.add( openHousesMenuItem2 );
        
        reservationsMenuItem2.setText( "Reserved Units" );
        reservationsMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        reservationsMenuItem2ActionPerformed( evt );
                    }
                } );
        transactionsMenu.add( reservationsMenuItem2 );
        
        dailyTransactionMenuItem9.setText( "Search" );
        dailyTransactionMenuItem9
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        dailyTransactionMenuItem9ActionPerformed( evt );
                    }
                } );
        transactionsMenu.add( dailyTransactionMenuItem9 );
        
        menuBar.add( transactionsMenu );
        
        // Supplier Transactions: purchase request first, then purchase order and receiving report
        // as radio items in the skin group. Payment request and contractor's payment follow, and
        // both open ReceivingEntry in other modes.
        transactionsMenu1.setText( "Supplier Transactions" );
        
        requestMenuItem.setText( "Purchase Request" );
        requestMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                requestMenuItemActionPerformed( evt );
            }
        } );
        transactionsMenu1.add( requestMenuItem );
        
        skinsButtonGroup.add( metalRadioButtonMenuItem4 );
        metalRadioButtonMenuItem4.setText( "Purchase Order" );
        metalRadioButtonMenuItem4
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        metalRadioButtonMenuItem4skinsButtonGroupActionPerformed( evt );
                    }
                } );
        transactionsMenu1.add( metalRadioButtonMenuItem4 );
        
        skinsButtonGroup.add( nimbusRadioButtonMenuItem4 );
        nimbusRadioButtonMenuItem4.setText( "Receiving Report" );
        nimbusRadioButtonMenuItem4
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        nimbusRadioButtonMenuItem4skinsButtonGroupActionPerformed( evt );
                    }
                } );
        transactionsMenu1.add( nimbusRadioButtonMenuItem4 );
        transactionsMenu1.add( jSeparator11 );
        
        brokersMenuItem9.setText( "Payment Request" );
        brokersMenuItem9.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                brokersMenuItem9ActionPerformed( evt );
            }
        } );
        transactionsMenu1.add( brokersMenuItem9 );
        transactionsMenu1.add( jSeparator12 );
        
        brokersMenuItem10.setText( "Contractor's Payment" );
        brokersMenuItem10
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        brokersMenuItem10ActionPerformed( evt );
                    }
                } );
        transactionsMenu1.add( brokersMenuItem10 );
        
        menuBar.add( transactionsMenu1 );
        
        // Accounting menu. Receivable, collection, payable and the three voucher kinds all open
        // VoucherEntry, each with its own FormFunction. Several VoucherEntry windows can therefore
        // be open at once, because showMenu tells them apart by title.
        jMenu5.setText( "Accounting" );
        
        paymentEntryMenuItem2.setText( "Accounts Receivable" );
        paymentEntryMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        paymentEntryMenuItem2ActionPerformed( evt );
                    }
                } );
        jMenu5.add( paymentEntryMenuItem2 );
        
        paymentEntryMenuItem3.setText( "Collection Entry" );
        paymentEntryMenuItem3
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        paymentEntryMenuItem3ActionPerformed( evt );
                    }
                } );
        jMenu5.add( paymentEntryMenuItem3 );
        jMenu5.add( jSeparator10 );
        
        paymentEntryMenuItem4.setText( "Accounts Payable" );
        paymentEntryMenuItem4
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        paymentEntryMenuItem4ActionPerformed( evt );
                    }
                } );
        jMenu5.add( paymentEntryMenuItem4 );
        
        paymentEntryMenuItem6.setText( "Check Voucher" );
        paymentEntryMenuItem6
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        paymentEntryMenuItem6ActionPerformed( evt );
                    }
                } );
        jMenu5.add( paymentEntryMenuItem6 );
        
        paymentEntryMenuItem7.setText( "Cash Voucher" );
        paymentEntryMenuItem7
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        paymentEntryMenuItem7ActionPerformed( evt );
                    }
                } );
        jMenu5.add( paymentEntryMenuItem7 );
        
        paymentEntryMenuItem8.setText( "Journal Voucher" );
        paymentEntryMenuItem8
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        paymentEntryMenuItem8ActionPerformed( evt );
                    }
                } );
        jMenu5.add( paymentEntryMenuItem8 );
        jMenu5.add( jSeparator14 );
        
        checkMonitoring.setText( "Check Monitoring" );
        checkMonitoring.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                checkMonitoringActionPerformed( evt );
            }
        } );
        jMenu5.add( checkMonitoring );
        
        menuBar.add( jMenu5 );
        
        // The Reports menu starts with a separator, which is not numbered, so its first numbered
        // entry is the Daily Sales submenu.
        reportsMenu.setText( "Reports" );
        reportsMenu.add( jSeparator9 );
        
        skinsMenu2.setText( "Daily Sales" );
        
        skinsButtonGroup.add( metalRadioButtonMenuItem2 );
        metalRadioButtonMenuItem2.setText( "Daily Sale Report" );
        metalRadioButtonMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        metalRadioButtonMenuItem2skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu2.add( metalRadioButtonMenuItem2 );
        
        skinsButtonGroup.add( CDEMotifRadioButtonMenuItem2 );
        CDEMotifRadioButtonMenuItem2.setText( "Daily Sales per Broker" );
        CDEMotifRadioButtonMenuItem2
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        CDEMotifRadioButtonMenuItem2skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu2.add( CDEMotifRadioButtonMenuItem2 );
        
        reportsMenu.add( skinsMenu2 );
        reportsMenu.add( jSeparator8 );
        
        // Trial balance, balance sheet and income statement open small date dialogs and go
        // straight to ReportLoader instead of opening an internal form.
        dailyTransactionMenuItem5.setText( "Trial Balance" );
        dailyTransactionMenuItem5
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        dailyTransactionMenuItem5ActionPerformed( evt );
                    }
                } );
        reportsMenu.add( dailyTransactionMenuItem5 );
        
        skinsButtonGroup.add( nimbusRadioButtonMenuItem3 );
        nimbusRadioButtonMenuItem3.setText( "Ledger" );
        nimbusRadioButtonMenuItem3
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        nimbusRadioButtonMenuItem3skinsButtonGroupActionPerformed( evt );
                    }
                } );
        reportsMenu.add( nimbusRadioButtonMenuItem3 );
        
        dailyTransactionMenuItem7.setText( "Balance Sheet" );
        dailyTransactionMenuItem7
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        dailyTransactionMenuItem7ActionPerformed( evt );
                    }
                } );
        reportsMenu.add( dailyTransactionMenuItem7 );
        
        dailyTransactionMenuItem6.setText( "Income Statement" );
        dailyTransactionMenuItem6
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        dailyTransactionMenuItem6ActionPerformed( evt );
                    }
                } );
        reportsMenu.add( dailyTransactionMenuItem6 );
        
        dailyTransactionMenuItem8.setText( "Project Summary" );
        dailyTransactionMenuItem8
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        dailyTransactionMenuItem8ActionPerformed( evt );
                    }
                } );
        reportsMenu.add( dailyTransactionMenuItem8 );
        
        // The constructor clicks this item right after login when the user holds "Billing Advisory
        // - DP - View". setMenuEnabled derives the same right from this text.
        billingAdvisory.setText( "Billing Advisory - DP" );
        billingAdvisory.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                billingAdvisoryActionPerformed( evt );
            }
        } );
        reportsMenu.add( billingAdvisory );
        
        // Clicked automatically after login for holders of "Check Clearing - View".
        checkClearing.setText( "Check Clearing" );
        checkClearing.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                checkClearingActionPerformed( evt );
            }
        } );
        reportsMenu.add( checkClearing );
        
        // Inventory and CPU Inventory Report load their reports directly with an empty parameter
        // map.
        checkClearing1.setText( "Inventory" );
        checkClearing1.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                checkClearing1ActionPerformed( evt );
            }
        } );
        reportsMenu.add( checkClearing1 );
        
        contractAdvisory.setText( "Contract Advisory" );
        contractAdvisory.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                contractAdvisoryActionPerformed( evt );
            }
        } );
        reportsMenu.add( contractAdvisory );
        
        intermentReminders.setText( "Interment Reminders" );
        intermentReminders
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        intermentRemindersActionPerformed( evt );
                    }
                } );
        reportsMenu.add( intermentReminders );
        
        checkClearing2.setText( "CPU Inventory Report" );
        checkClearing2.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                checkClearing2ActionPerformed( evt );
            }
        } );
        reportsMenu.add( checkClearing2 );
        
        menuBar.add( reportsMenu );
        
        settingsMenu.setText( "Settings" );
        
        // All five skin items share one handler, which passes the item text to setSkin. The
        // numbered prefix added later does not matter, because setSkin matches by containment.
        skinsMenu.setText( "Skins" );
        
        skinsButtonGroup.add( metalRadioButtonMenuItem );
        metalRadioButtonMenuItem.setText( "Metal" );
        metalRadioButtonMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                skinsButtonGroupActionPerformed( evt );
            }
        } );
        skinsMenu.add( metalRadioButtonMenuItem );
        
        skinsButtonGroup.add( nimbusRadioButtonMenuItem );
        nimbusRadioButtonMenuItem.setText( "Nimbus" );
        nimbusRadioButtonMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                skinsButtonGroupActionPerformed( evt );
            }
        } );
        skinsMenu.add( nimbusRadioButtonMenuItem );
        
        skinsButtonGroup.add( CDEMotifRadioButtonMenuItem );
        CDEMotifRadioButtonMenuItem.setText( "CDE/Motif" );
        CDEMotifRadioButtonMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                skinsButtonGroupActionPerformed( evt );
            }
        } );
        skinsMenu.add( CDEMotifRadioButtonMenuItem );
        
        skinsButtonGroup.add( WindowsRadioButtonMenuItem );
        WindowsRadioButtonMenuItem.setText( "Windows" );
        WindowsRadioButtonMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                skinsButtonGroupActionPerformed( evt );
            }
        } );
        skinsMenu.add( WindowsRadioButtonMenuItem );
        
        skinsButtonGroup.add( WindowsClassicRadioButtonMenuItem );
        WindowsClassicRadioButtonMenuItem.setText( "Windows Classic" );
        WindowsClassicRadioButtonMenuItem
                .addActionListener( new ActionListener()
                {
                    @Override
                    public void actionPerformed( ActionEvent evt )
                    {
                        skinsButtonGroupActionPerformed( evt );
                    }
                } );
        skinsMenu.add( WindowsClassicRadioButtonMenuItem );
        
        settingsMenu.add( skinsMenu );
        
        menuBar.add( settingsMenu );
        
        // The Help items are excluded from rights checks by their text, like the File items.
        helpMenu.setText( "Help" );
        
        aboutMenuItem.setText( "About" );
        aboutMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                aboutMenuItemActionPerformed( evt );
            }
        } );
        helpMenu.add( aboutMenuItem );
        
        websiteMenuItem.setText( "Website" );
        websiteMenuItem.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent evt )
            {
                websiteMenuItemActionPerformed( evt );
            }
        } );
        helpMenu.add( websiteMenuItem );
        
        menuBar.add( helpMenu );
        
        setJMenuBar( menuBar );
        
        // Frame layout: a status strip 20 pixels tall at the top and the desktop pane filling the
        // rest. 807 by 394 is the desktop's preferred size before main maximises the frame.
        GroupLayout layout = new GroupLayout( getContentPane() );
        getContentPane().setLayout( layout );
        layout.setHorizontalGroup( layout.createParallelGroup(
                GroupLayout.Alignment.LEADING ).addComponent( desktopPane,
                GroupLayout.DEFAULT_SIZE, 807, Short.MAX_VALUE ).addComponent(
                statusPanel, GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) );
        layout.setVerticalGroup( layout.createParallelGroup(
                GroupLayout.Alignment.LEADING ).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup().addComponent( statusPanel,
                        GroupLayout.PREFERRED_SIZE, 20,
                        GroupLayout.PREFERRED_SIZE ).addGap( 0, 0, 0 )
                        .addComponent( desktopPane,
                                GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE )
                        .addContainerGap() ) );
        
        // pack sizes the frame from those preferred sizes.
        pack();
    }
    
    /**
     * Also reached through doClick from login when the dialog is cancelled, and from checkVer when
     * the program is older than the database.
     */
    private void exitMenuItemActionPerformed( ActionEvent evt )
    {
        System.exit( 0 );
    }
    
    /**
     * Logging out is simply another login. login refuses while any internal frame is open;
     * otherwise it replaces the current user, or exits if the dialog is cancelled.
     */
    private void logoutMenuItemActionPerformed( ActionEvent evt )
    {
        login();
    }
    
    /**
     * Like most handlers below, this passes only the form class and the event to showMenu, which
     * takes the form's title from the event's action command.
     */
    private void agentMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( AgentMaster.class, evt );
    }
    
    private void userMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( UserMaster.class, evt );
    }
    
    private void seriesMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( SeriesMaster.class, evt );
    }
    
    private void brokerMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( BrokerMaster.class, evt );
    }
    
    private void accountTypeMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( AccounttypeMaster.class, evt );
    }
    
    private void customerMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( CustomerMaster.class, evt );
    }
    
    private void summaryMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( Summary.class, evt );
    }
    
    private void accessGroupMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( UsergroupMaster.class, evt );
    }
    
    /**
     * The source is always one of the five skin radio items, since only they are wired to this
     * handler.
     */
    private void skinsButtonGroupActionPerformed( ActionEvent evt )
    {
        setSkin( ( ( JRadioButtonMenuItem ) evt.getSource() )
                .getText() );
    }
    
    private void changePasswordMenuItemActionPerformed( ActionEvent evt )
    {
        changePassword();
    }
    
    private void bankMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( BankMaster.class, evt );
    }
    
    private void aboutMenuItemActionPerformed( ActionEvent evt )
    {
        showAbout();
    }
    
    /**
     * Desktop.browse can throw when the platform has no browser support. The exception text is
     * then shown in a dialog instead of propagating.
     */
    private void websiteMenuItemActionPerformed( ActionEvent evt )
    {
        try
        {
            Desktop.getDesktop().browse( URI.create( website ) );
        }
        catch ( Exception e )
        {
            JOptionPane.showMessageDialog( desktopPane, e.getMessage() );
        }
    }
    
    private void subdivisionMenuItem1ActionPerformed( ActionEvent evt )
    {
        showMenu( CollectorMaster.class, evt );
    }
    
    private void agentMenuItem1ActionPerformed( ActionEvent evt )
    {
        showMenu( SubdivisionMaster.class, evt );
    }
    
    private void agentMenuItem2ActionPerformed( ActionEvent evt )
    {
        showMenu( SalesmanagerMaster.class, evt );
    }
    
    private void subdivisionMenuItem2ActionPerformed( ActionEvent evt )
    {
        showMenu( BurialMaster.class, evt );
    }
    
    private void subdivisionMenuItem3ActionPerformed( ActionEvent evt )
    {
        showMenu( ContractMaster.class, evt );
    }
    
    private void accountTypeMenuItem1ActionPerformed( ActionEvent evt )
    {
        showMenu( TermsMaster.class, evt );
    }
    
    private void agentMenuItem3ActionPerformed( ActionEvent evt )
    {
        showMenu( HouseMaster.class, evt );
    }
    
    private void accountTypeMenuItem2ActionPerformed( ActionEvent evt )
    {
        showMenu( SiteMaster.class, evt );
    }
    
    private void brokersMenuItem3ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.CV );
    }
    
    private void brokersMenuItem4ActionPerformed( ActionEvent evt )
    {
        showMenu( Receivable.class, evt );
    }
    
    private void brokersMenuItem5ActionPerformed( ActionEvent evt )
    {
    }
    
    private void brokersMenuItem6ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.PV );
    }
    
    private void brokersMenuItem7ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.JV );
    }
    
    private void brokersMenuItem8ActionPerformed( ActionEvent evt )
    {
        showMenu( MultipleEntry.class, evt );
    }
    
    /**
     * The handlers for the accounting radio items leave the radio selection alone and only open
     * their master form.
     */
    private void metalRadioButtonMenuItem1skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( AccountMaster.class, evt );
    }
    
    private void nimbusRadioButtonMenuItem1skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( HeadaccountMaster.class, evt );
    }
    
    private void CDEMotifRadioButtonMenuItem1skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( SubaccountMaster.class, evt );
    }
    
    private void WindowsRadioButtonMenuItem1skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( SubsidiaryMaster.class, evt );
    }
    
    private void WindowsClassicRadioButtonMenuItem1skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( SubsidiarytypeMaster.class, evt );
    }
    
    /**
     * Trial balance prompt. The date defaults to today, and the checkbox state is passed through
     * as the posted-only flag.
     */
    private void dailyTransactionMenuItem5ActionPerformed( ActionEvent evt )
    {
        JDateChooser dateField = new JDateChooser();
        dateField.setDateFormatString( "MM/dd/yyyy" );
        dateField.setDate( new Date() );
        
        JCheckBox onlyPostedField = new JCheckBox();
        onlyPostedField.setText( "Posted Entries Only?" );
        
        // An option pane built from an array shows each element as its own row, and
        // OK_CANCEL_OPTION supplies the two buttons.
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( "As of: " ), dateField, onlyPostedField },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Trial Balance" );
        dialog.setVisible( true );
        // getValue is null when the dialog is closed from its title bar and the Integer OK_OPTION
        // when OK is pressed, so both kinds of cancel skip the report.
        if ( jop.getValue() != null
                && jop.getValue().equals( JOptionPane.OK_OPTION ) )
        {
            ReportLoader.showTrialBalance( dateField.getDate(),
                    onlyPostedField.isSelected(), entityManager );
        }
    }
    
    /**
     * Income statement prompt. Both dates start from the stored setting's start and end dates when
     * Variables has a setting, and start empty otherwise.
     */
    private void dailyTransactionMenuItem6ActionPerformed( ActionEvent evt )
    {
        
        JDateChooser fromDateField = new JDateChooser();
        fromDateField.setDateFormatString( "MM/dd/yyyy" );
        if ( Variables.getSetting() != null )
            fromDateField.setDate( Variables.getSetting().getStartDate() );
        
        JDateChooser toDateField = new JDateChooser();
        toDateField.setDateFormatString( "MM/dd/yyyy" );
        if ( Variables.getSetting() != null )
            toDateField.setDate( Variables.getSetting().getEndDate() );
        
        JCheckBox detailField = new JCheckBox();
        detailField.setText( "Detail?" );
        
        JCheckBox onlyPostedField = new JCheckBox();
        onlyPostedField.setText( "Posted Entries Only?" );
        
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( "From: " ), fromDateField, new JLabel( "To: " ),
                toDateField
        }, JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Income Statement" );
        // Widened to 400 pixels so the date choosers are not squeezed to their minimal width.
        dialog.setSize( 400, dialog.getHeight() );
        dialog.setVisible( true );
        if ( jop.getValue() != null
                && jop.getValue().equals( JOptionPane.OK_OPTION ) )
        {
            // The argument order differs from the dialog: from date, posted flag, to date, detail
            // flag, then the entity manager.
            ReportLoader.showIncomeStatement( fromDateField.getDate(),
                    onlyPostedField.isSelected(), toDateField.getDate(),
                    detailField.isSelected(), entityManager );
        }
        
    }
    
    /**
     * Balance sheet as of a date that defaults to today. The second ReportLoader argument is fixed
     * at false.
     */
    private void dailyTransactionMenuItem7ActionPerformed( ActionEvent evt )
    {
        JDateChooser dateField = new JDateChooser();
        dateField.setDateFormatString( "MM/dd/yyyy" );
        dateField.setDate( new Date() );
        
        JCheckBox detailField = new JCheckBox();
        detailField.setText( "Detail?" );
        
        JCheckBox onlyPostedField = new JCheckBox();
        onlyPostedField.setText( "Posted Entries Only?" );
        
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( "As of: " ), dateField },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Balance Sheet" );
        dialog.setVisible( true );
        if ( jop.getValue() != null
                && jop.getValue().equals( JOptionPane.OK_OPTION ) )
            ReportLoader.showBalanceSheet( dateField.getDate(), false,
                    onlyPostedField.isSelected(), entityManager );
        
    }
    
    /**
     * Daily sales prompt with a single date chooser and no default date.
     */
    private void metalRadioButtonMenuItem2skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        
        JDateChooser startDateField = new JDateChooser( );
        JDateChooser endDateField = new JDateChooser();
        startDateField.setDateFormatString( "MM/dd/yyyy" );
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( " Date: " ), startDateField },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Daily Sales Report" );
        dialog.setVisible( true );
        // The chooser is read after the modal dialog closes. The report runs whenever a date was
        // picked; otherwise the user is asked to select one.
        if ( startDateField.getDate( ) != null )
            ReportLoader.showDailySales( startDateField.getDate( ),
                    entityManager );
        else
            JOptionPane.showMessageDialog( null, "Pls, Select a date!." );
    }
    
    private void CDEMotifRadioButtonMenuItem2skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        
        showMenu( BrokerSales.class, evt );
    }
    
    private void nimbusRadioButtonMenuItem3skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        
        showMenu( Ledger.class, evt );
    }
    
    private void openHousesMenuItem2ActionPerformed( ActionEvent evt )
    {
        showMenu( OpenHouses.class, evt );
    }
    
    private void reservationsMenuItem2ActionPerformed( ActionEvent evt )
    {
        showMenu( Reservations.class, evt );
    }
    
    private void seriesMenuItem1ActionPerformed( ActionEvent evt )
    {
        showMenu( SettingMaster.class, evt );
    }
    
    private void metalRadioButtonMenuItem4skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( PurchaseEntry.class, evt );
    }
    
    /**
     * Receiving Report, Payment Request and Contractor's Payment all open ReceivingEntry, with RR,
     * PR and CP respectively. showMenu looks for a constructor taking the FormFunction type.
     */
    private void nimbusRadioButtonMenuItem4skinsButtonGroupActionPerformed(
            ActionEvent evt )
    {
        showMenu( ReceivingEntry.class, evt, ReceivingEntry.FormFunction.RR );
    }
    
    private void requestMenuItemActionPerformed( ActionEvent evt )
    {
        showMenu( RequestEntry.class, evt );
    }
    
    private void subdivisionMenuItem4ActionPerformed( ActionEvent evt )
    {
        showMenu( SupplierMaster.class, evt );
    }
    
    private void subdivisionMenuItem5ActionPerformed( ActionEvent evt )
    {
        showMenu( ProjectMaster.class, evt );
    }
    
    private void brokersMenuItem9ActionPerformed( ActionEvent evt )
    {
        showMenu( ReceivingEntry.class, evt, ReceivingEntry.FormFunction.PR );
    }
    
    private void brokersMenuItem10ActionPerformed( ActionEvent evt )
    {
        showMenu( ReceivingEntry.class, evt, ReceivingEntry.FormFunction.CP );
    }
    
    /**
     * Lot lookup. The user picks a phase, block and section, and the method reports whether that
     * lot is free or shows the name of the customer holding it.
     */
    private void dailyTransactionMenuItem9ActionPerformed( ActionEvent evt )
    {
        
        // The raw combo boxes are filled straight from native query results, whose rows arrive as
        // plain Objects.
        final JComboBox phaseCombo = new JComboBox<String>( );
        final JComboBox blockCombo = new JComboBox<String>( );
        final JComboBox sectionCombo = new JComboBox<String>( );
        final JTextField lotField = new JTextField( );
        // Phase names are added in the same order as the codes in subList. A combo index later
        // maps back to its code through subList.get, so the two must stay aligned.
        List subList = entityManager.createNativeQuery(
                "Select SubdivisionCode from subdivision" ).getResultList( );
        Subdivision subdivision = null;
        // Each code is loaded as an entity only to read its display name.
        for ( int i = 0; i < subList.size( ); i++ )
        {
            subdivision = ( Subdivision ) entityManager.find(
                    Subdivision.class, subList.get( i ) );
            phaseCombo.addItem( subdivision.getSubdivisionName( ) );
        }
        // Block names and the distinct house sections fill the other two combos directly from
        // their query rows.
        final List subList2 = entityManager.createNativeQuery(
                "SELECT BlockName FROM block " ).getResultList( );
        for ( int i = 0; i < subList2.size( ); i++ )
        {
            blockCombo.addItem( subList2.get( i ) );
        }
        final List subList5 = entityManager.createNativeQuery(
                "Select  distinct section from house" ).getResultList();
        for ( int i = 0; i < subList5.size( ); i++ )
        {
            sectionCombo.addItem( subList5.get( i ) );
        }
        
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( "Phase : " ), phaseCombo, new JLabel( "Block : " ),
                blockCombo, new JLabel( "Section : " ), sectionCombo, },
                JOptionPane.INFORMATION_MESSAGE, JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Search" );
        dialog.setVisible( true );
        // Checks whether any house detail matches the chosen phase name by partial match, plus the
        // exact block name and exact section.
        List subList3 = entityManager
                .createNativeQuery(
                        "Select  Section from housedetails "
                                + "JOIN house on house.HouseCode = housedetails.HouseCode "
                                + "Join subdivision on subdivision.SubdivisionCode = house.SubdivisionCode "
                                + "JOIN block on block.BlockCode = house.BlockCode where subdivision.SubdivisionName like ?1 "
                                + "AND BlockName = ?2 "
                                + "AND house.Section = ?3 " )
                .setParameter( 1, "%" + phaseCombo.getSelectedItem( ).toString( ) + "%" )
                .setParameter( 2, blockCombo.getSelectedItem( ).toString( ) )
                .setParameter( 3, sectionCombo.getSelectedItem( ).toString( ) )
                .getResultList( );
        if ( jop.getValue( ) != null
                && jop.getValue( ).equals( JOptionPane.OK_OPTION ) )
        {
            // When no house matches, a not-found message is shown and nothing else is queried.
            if ( subList3.isEmpty( ) )
            {
                JOptionPane.showMessageDialog( null,
                        lotField.getText( ) + " Not Found" );
            }
            else
            {
                List<Object> params = new ArrayList<Object>( );
                StringBuilder sb = new StringBuilder( );
                // Availability query. A house counts as free when no account row with a status
                // other than C names it as first, second or third lot. The LEFT JOIN leaves Status
                // NULL exactly for those houses.
                sb.append( "   SELECT SubdivisionName 'Phase Name'" );
                sb.append( "         ,BlockName " );
                sb.append( "         ,Lot " );
                sb.append( "         ,Model " );
                sb.append( "     FROM housedetails " );
                sb.append( "     JOIN house on house.HouseCode = housedetails.HouseCode " );
                sb.append( "     JOIN block on block.BlockCode = house.BlockCode " );
                sb.append( "     JOIN subdivision " );
                sb.append( "       ON subdivision.SubdivisionCode = house.SubdivisionCode " );
                sb.append( "LEFT JOIN houseaccountsummary " );
                sb.append( "       ON(houseaccountsummary.HouseCode = house.HouseCode " );
                sb.append( "       OR houseaccountsummary.SecondLot = house.HouseCode " );
                sb.append( "       OR houseaccountsummary.ThirdLot = house.HouseCode) " );
                sb.append( "      AND houseaccountsummary.Status <> 'C' " );
                sb.append( "    WHERE houseaccountsummary.Status IS NULL " );
                // Placeholder numbers follow the params list. With all three combos set, the
                // clauses get ?1, ?2 and ?3, and params holds the phase code, "%block%" and
                // "%section%" in that order.
                if ( phaseCombo.getSelectedItem( ) != null )
                {
                    sb.append( " AND house.SubdivisionCode = ?" )
                            .append( params.size( ) + 1 );
                    // The phase parameter is the code, not the name, taken from subList at the
                    // selected combo index.
                    params.add( subList.get( phaseCombo.getSelectedIndex( ) ) );
                }
                if ( blockCombo.getSelectedItem( ) != null )
                {
                    sb.append( " AND BlockName LIKE ?" )
                            .append( params.size( ) + 1 );
                    params.add( "%" + blockCombo.getSelectedItem( )
                            .toString( ) + "%" );
                }
                
                if ( sectionCombo.getSelectedItem( ) != null )
                {
                    sb.append( " AND house.Section LIKE ?" )
                            .append( params.size( ) + 1 );
                    params.add( "%" + sectionCombo.getSelectedItem( )
                            .toString( ) + "%" );
                }
                
                // Positional parameters are bound in list order, so each ?n receives
                // params.get(n-1).
                Query availableQuery = entityManager.createNativeQuery( sb.toString( ) );
                for ( int i = 0; i < params.size( ); i++ )
                {
                    availableQuery.setParameter( i + 1, params.get( i ) );
                }
                List list = availableQuery.getResultList( );
                // Any row means at least one matching house is free.
                if ( !list.isEmpty( ) )
                    JOptionPane.showMessageDialog( null, "Available" );
                else
                {
                    // Otherwise the lot is taken. The method resolves the phase code by name, then
                    // the first matching house, then the first open account on it, and shows the
                    // customer's first, middle and last names separated by spaces.
                    List subList1 = entityManager
                            .createNativeQuery(
                                    "Select SubdivisionCode from subdivision where SubdivisionName LIKE ?1" )
                            .setParameter( 1, "%" + phaseCombo.getSelectedItem( )
                                    .toString( ) + "%" )
                            .getResultList( );
                    // Matches the exact block and section plus the resolved phase code. Only the
                    // first house returned is used.
                    List houseList = entityManager
                            .createNativeQuery(
                                    "Select HouseCode from house JOIN block on block.BlockCode = house.BlockCode where BlockName = ?1"
                                            + " AND Section = ?2"
                                            + " AND SubdivisionCode = ?3 " )
                            .setParameter( 1, blockCombo.getSelectedItem( )
                                    .toString( ) )
                            .setParameter( 2, sectionCombo.getSelectedItem( )
                                    .toString( ) )
                            .setParameter( 3, subList1.get( 0 ).toString( ) )
                            .getResultList( );
                    
                    // The same ?1 fills all three lot columns, and the house code is passed as a
                    // String.
                    List houseaccountsummaryList = entityManager
                            .createNativeQuery(
                                    "Select AccountNo from houseaccountsummary where (HouseCode = ?1 OR SecondLot = ?1 OR ThirdLot = ?1) AND Status <> 'C'" )
                            .setParameter( 1, String.valueOf( houseList.get( 0 ) ) )
                            .getResultList( );
                    // The account number returned above is the entity key used to load the
                    // Houseaccountsummary.
                    Houseaccountsummary haccntsmry = entityManager
                            .find( Houseaccountsummary.class,
                                    houseaccountsummaryList.get( 0 ) );
                    String customerName = haccntsmry.getCustomerNo( )
                            .getCustomerID( ).getFirstName( )
                            + " "
                            + haccntsmry.getCustomerNo( ).getCustomerID( )
                                    .getMiddleName( )
                            + " "
                            + haccntsmry.getCustomerNo( ).getCustomerID( )
                                    .getLastName( );
                    JOptionPane.showMessageDialog( null, customerName );
                    
                }
            }
        }
    }
    
    /**
     * Accounts Receivable opens VoucherEntry in AR mode. Collection Entry and Accounts Payable
     * below use CR and AP.
     */
    private void paymentEntryMenuItem2ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.AR );
    }
    
    private void paymentEntryMenuItem3ActionPerformed( ActionEvent evt )
    {
        
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.CR );
    }
    
    private void paymentEntryMenuItem4ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.AP );
    }
    
    private void checkMonitoringActionPerformed( ActionEvent evt )
    {
        showMenu( Checks.class, evt );
    }
    
    /**
     * Materials and Expense share ItemMaster. They differ in FormFunction and in title, so both
     * can be open together.
     */
    private void agentMenuItem4ActionPerformed( ActionEvent evt )
    {
        showMenu( ItemMaster.class, evt,
                ItemMaster.FormFunction.MATERIALS );
    }
    
    private void agentMenuItem5ActionPerformed( ActionEvent evt )
    {
        showMenu( ItemMaster.class, evt,
                ItemMaster.FormFunction.EXPENSE );
    }
    
    private void agentMenuItem6ActionPerformed( ActionEvent evt )
    {
        showMenu( UnitofmeasureMaster.class, evt );
    }
    
    /**
     * The check, cash and journal voucher items map to the CV, MV and JV modes.
     */
    private void paymentEntryMenuItem6ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.CV );
    }
    
    private void paymentEntryMenuItem7ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.MV );
    }
    
    private void paymentEntryMenuItem8ActionPerformed( ActionEvent evt )
    {
        showMenu( VoucherEntry.class, evt, VoucherEntry.FormFunction.JV );
    }
    
    /**
     * Billing Advisory - DP opens Reminders. Check Clearing opens CheckClearing.
     */
    private void billingAdvisoryActionPerformed( ActionEvent evt )
    {
        showMenu( Reminders.class, evt );
    }
    
    private void dailyTransactionMenuItem8ActionPerformed( ActionEvent evt )
    {
        showMenu( ProjectSummary.class, evt );
    }
    
    private void checkClearingActionPerformed( ActionEvent evt )
    {
        
        showMenu( CheckClearing.class, evt );
    }
    
    /**
     * The report named InventoryUnits is loaded with no parameters.
     */
    private void checkClearing1ActionPerformed( ActionEvent evt )
    {
        HashMap map = new HashMap( );
        ReportLoader.loadReport( "InventoryUnits", map, entityManager );
    }
    
    /**
     * Contract Advisory opens ContractMonitoring, and the two interment items open
     * IntermentDirectiveSummary and IntermentReminders.
     */
    private void contractAdvisoryActionPerformed( ActionEvent evt )
    {
        showMenu( ContractMonitoring.class, evt );
    }
    
    private void summaryMenuItem1ActionPerformed( ActionEvent evt )
    {
        showMenu( IntermentDirectiveSummary.class, evt );
    }
    
    private void intermentRemindersActionPerformed( ActionEvent evt )
    {
        showMenu( IntermentReminders.class, evt );
    }
    
    private void checkClearing2ActionPerformed( ActionEvent evt )
    {
        HashMap map = new HashMap( );
        ReportLoader.loadReport( "CPUInventoryUnits", map, entityManager );
    }
    
    private void agentMenuItem7ActionPerformed( ActionEvent evt )
    {
        showMenu( BlockMaster.class, evt );
    }
    
    private void agentMenuItem8ActionPerformed( ActionEvent evt )
    {
        showMenu( CategoryMaster.class, evt );
    }
    
    private void agentMenuItem9ActionPerformed( ActionEvent evt )
    {
        showMenu( TypeMaster.class, evt );
    }
    
    /**
     * Entry point. It chooses the look and feel on the event thread and waits for that to finish,
     * so the frame built next is created under it.
     */
    public static void main( String[] args ) throws InterruptedException, InvocationTargetException
    {
        SwingUtilities.invokeAndWait( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Installs the first look and feel whose name contains Nimbus and leaves the
                    // loop. If none is installed, the default look stays.
                    for ( UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels() )
                    {
                        if ( info.getName().contains( "Nimbus" ) )
                        {
                            UIManager.setLookAndFeel( info.getClassName() );
                            return;
                        }
                    }
                }
                catch ( Exception ex )
                {
                    // A failure to install it is rethrown as an Error. invokeAndWait reports this
                    // wrapped in an InvocationTargetException, which ends main.
                    throw new Error( ex );
                }
            }
        } );
        EventQueue.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                // The constructor blocks on the modal login dialog before the frame is shown. Only
                // after a successful login is the frame maximised and made visible.
                MainMDI main = new MainMDI();
                main.setExtendedState( main.getExtendedState() | JFrame.MAXIMIZED_BOTH );
                main.setVisible( true );
            }
        } );
    }
    
    /**
     * Picks the installed look and feel whose name appears inside the given text and refreshes
     * every component of this frame. Text that matches no name leaves the look unchanged.
     */
    private void setSkin( String skin )
    {
        try
        {
            // When names overlap, the order of the installed list decides. For "Windows Classic",
            // whichever of Windows or Windows Classic the platform lists first is chosen.
            for ( UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels() )
            {
                if ( skin.contains( info.getName() ) )
                {
                    UIManager.setLookAndFeel( info.getClassName() );
                    // Internal forms are children of this frame, so they are refreshed along with
                    // the menus.
                    SwingUtilities.updateComponentTreeUI( this );
                    break;
                }
            }
        }
        catch ( ClassNotFoundException ex )
        {
            // Each failure is logged and the current look stays in place.
            Logger.getLogger( MainMDI.class.getName() ).log( Level.SEVERE, null, ex );
        }
        catch ( InstantiationException ex )
        {
            Logger.getLogger( MainMDI.class.getName() ).log( Level.SEVERE, null, ex );
        }
        catch ( IllegalAccessException ex )
        {
            Logger.getLogger( MainMDI.class.getName() ).log( Level.SEVERE, null, ex );
        }
        catch ( UnsupportedLookAndFeelException ex )
        {
            Logger.getLogger( MainMDI.class.getName() ).log( Level.SEVERE, null, ex );
        }
    }
    
    private void setImage()
    {
        URL url = ClassLoader.getSystemResource( "images/icon.png" );
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.createImage( url );
        getFrames()[0].setIconImage( img );
    }
    
    /**
     * Compares the database version with the program version; upgrades the
     * stored version or sends the user to the download site when the
     * database is newer.
     */
    private void checkVer()
    {
        // An empty table means a fresh database. A version row set to 1.00 is created in its own
        // transaction, so the comparison below always has a first row to read.
        if ( systemList.isEmpty() )
        {
            entityManager.getTransaction().begin();
            entity.System s = new entity.System( true );
            s.setVersion( "1.00" );
            systemList.add( s );
            entityManager.persist( s );
            entityManager.getTransaction().commit();
        }
        // Versions are compared as integers after removing the dots. With the database at 1.00 and
        // the program at 2.31, that is 100 against 231.
        int dbVer = Integer.parseInt( systemList.get( 0 ).getVersion().replace( ".", "" ) );
        int progVer = Integer.parseInt( version.replace( ".", "" ) );
        // Program newer: the stored version is raised to the program's. The row is managed, so the
        // setter is written on commit.
        if ( progVer > dbVer )
        {
            entityManager.getTransaction().begin();
            systemList.get( 0 ).setVersion( version );
            entityManager.getTransaction().commit();
            JOptionPane.showMessageDialog( this, "Successfully updated to version " + version );
        }
        else if ( dbVer != progVer )
        {
            // Database newer than the program: the user is told, sent to the download site, and
            // the process exits through the Exit item.
            JOptionPane.showMessageDialog( desktopPane, "Current installed version is "
                    + version + ". Newer version is required to proceed. Redirecting to download site." );
            try
            {
                Desktop.getDesktop().browse( URI.create( website ) );
            }
            catch ( Exception e )
            {
                JOptionPane.showMessageDialog( desktopPane, e.getMessage() );
            }
            exitMenuItem.doClick();
        }
    }
    
    /**
     * Prefixes every menu entry (up to three levels deep) with a numbered
     * mnemonic and collects the entries for the rights check.
     */
    private void loadShortcuts()
    {
        // Counters per level. count1 numbers the menu-bar entries across the whole bar, count2
        // restarts for each top menu, and count3 restarts for each submenu.
        Integer count3 = 1;
        Integer count2 = 1;
        Integer count1 = 1;
        Component[] level1 = menuBar.getComponents();
        for ( int i = 0; i < level1.length; i++ )
        {
            if ( level1[i] instanceof JMenu )
            {
                // Second level: the items and submenus of one top menu.
                Component[] level2 = ( ( JMenu ) level1[i] ).getMenuComponents();
                for ( int j = 0; j < level2.length; j++ )
                {
                    if ( level2[j] instanceof JMenu )
                    {
                        // Third level: items inside a submenu. Menus nested any deeper are not
                        // visited.
                        Component[] level3 = ( ( JMenu ) level2[j] ).getMenuComponents();
                        for ( int k = 0; k < level3.length; k++ )
                        {
                            // Separators fail this test and are neither numbered nor collected. A
                            // JMenu always passes, since it extends JMenuItem.
                            if ( level3[k] instanceof JMenuItem || level3[k] instanceof JMenu )
                            {
                                ( ( JMenuItem ) level3[k] ).setText( "[" + count3 + "] " + ( ( JMenuItem ) level3[k] ).getText() );
                                ( ( JMenuItem ) level3[k] ).setMnemonic( count3.toString().charAt( 0 ) );
                                // The mnemonic is only the first digit of the counter. In a list
                                // of twelve, entries 10, 11 and 12 all get "1", the same as entry
                                // 1.
                                menuItems.add( ( JMenuItem ) level3[k] );
                                count3++;
                            }
                        }
                        // Reset so the next submenu starts again at 1.
                        count3 = 1;
                    }
                    // A submenu's own prefix is set after its children's. In Masters, Customer
                    // becomes "[1] Customer" and Sales Coordinator "[2] Sales Coordinator", while
                    // inside that submenu Broker, Agent and Sales Manager get 1, 2 and 3.
                    if ( level2[j] instanceof JMenuItem || level2[j] instanceof JMenu )
                    {
                        ( ( JMenuItem ) level2[j] ).setText( "[" + count2 + "] " + ( ( JMenuItem ) level2[j] ).getText() );
                        ( ( JMenuItem ) level2[j] ).setMnemonic( count2.toString().charAt( 0 ) );
                        menuItems.add( ( JMenuItem ) level2[j] );
                        count2++;
                    }
                }
                count2 = 1;
            }
            // Top menus become "[1] File", "[2] Masters" and so on, and their digit opens them
            // with the look and feel's mnemonic key.
            if ( level1[i] instanceof JMenuItem || level1[i] instanceof JMenu )
            {
                ( ( JMenuItem ) level1[i] ).setText( "[" + count1 + "] " + ( ( JMenuItem ) level1[i] ).getText() );
                ( ( JMenuItem ) level1[i] ).setMnemonic( count1.toString().charAt( 0 ) );
                menuItems.add( ( JMenuItem ) level1[i] );
                count1++;
            }
        }
    }
    
    /**
     * Forms opened without an argument are built with their no-argument constructor.
     */
    private void showMenu( Class formClass, ActionEvent evt )
    {
        showMenu( formClass, evt, null );
    }
    
    /**
     * Opens the form, or brings it to front if one with the same title is
     * already open. The title is the menu text without its "[n] " prefix.
     */
    private void showMenu( Class formClass, ActionEvent evt, Object arg )
    {
        // The wait cursor shows while a form is looked up or built, and is reset at the end of the
        // method.
        setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        // First pass over the pane's direct children. A form of the requested class whose base
        // title equals the menu text after its four-character prefix is selected instead of
        // opening another. "[1] Customer" gives "Customer"; "[10] Foo" gives " Foo", which trims
        // to "Foo".
        Component[] components = desktopPane.getComponents();
        boolean found = false;
        for ( int i = 0; i < components.length; i++ )
        {
            if ( formClass.isInstance( components[i] ) && components[i] instanceof BaseForm
                    && ( ( BaseForm ) components[i] ).getBaseTitle().equals( evt.getActionCommand().substring( 4 ).trim() ) )
            {
                // A vetoed selection is ignored, and the form still counts as found.
                try
                {
                    ( ( JInternalFrame ) components[i] ).setSelected( true );
                }
                catch ( PropertyVetoException e1 )
                {
                }
                found = true;
            }
        }
        if ( !found )
        {
            try
            {
                BaseForm temp = null;
                // Second pass over all internal frames, including iconified ones that are not
                // direct children. Only the title is compared here, and each frame is cast to
                // BaseForm.
                for ( JInternalFrame frame : desktopPane.getAllFrames() )
                {
                    if ( ( ( BaseForm ) frame ).getBaseTitle().equals( evt.getActionCommand().substring( 4 ).trim() ) )
                    {
                        temp = ( BaseForm ) frame;
                    }
                }
                if ( temp == null )
                {
                    // With an argument, the form class must have a public constructor whose
                    // parameter type is exactly the argument's runtime class, such as
                    // VoucherEntry.FormFunction. Otherwise a NoSuchMethodException is reported
                    // below.
                    if ( arg != null )
                    {
                        temp = ( BaseForm ) formClass.getConstructor( arg.getClass() ).newInstance( arg );
                    }
                    else
                    {
                        temp = ( BaseForm ) formClass.newInstance();
                    }
                    // The form is added to the pane and shown before its base title is set from
                    // the action command.
                    desktopPane.add( temp );
                    temp.setVisible( true );
                    temp.setBaseTitle( evt.getActionCommand().substring( 4 ) );
                    // Transaction forms open maximised inside the desktop, and a veto is only
                    // logged.
                    if ( temp instanceof BaseTransaction )
                    {
                        try
                        {
                            temp.setMaximum( true );
                        }
                        catch ( PropertyVetoException ex )
                        {
                            Logger.getLogger( MainMDI.class.getName() ).log( Level.SEVERE, null, ex );
                        }
                    }
                    final BaseForm newForm = temp;
                    // A toggle button named after the form acts as its window tab. The window
                    // button group keeps only one tab pressed.
                    final JToggleButton radio = new JToggleButton( newForm.getBaseTitle() );
                    windowButtonGroup.add( radio );
                    // At most seven tabs are kept. With seven already present, the form still
                    // opens, but it gets no tab and a message asks the user to close some.
                    if ( radioPanel.getComponentCount() > 6 )
                    {
                        JOptionPane.showMessageDialog( null, "Close Existing Tabs" );
                    }
                    else
                    {
                        radioPanel.add( radio );
                        // updateUI makes the panel lay out and repaint with the new button.
                        radioPanel.updateUI();
                        radio.setSelected( true );
                        // Clicking the tab activates its form through the desktop manager and
                        // gives it focus.
                        radio.addActionListener( new ActionListener()
                        {
                            @Override
                            public void actionPerformed( ActionEvent e )
                            {
                                radio.setSelected( true );
                                desktopPane.getDesktopManager().activateFrame( newForm );
                                newForm.requestFocus();
                            }
                        } );
                    }
                    // This listener ties the tab to the form's life: closing removes the tab and
                    // activation presses it. The other frame events are ignored.
                    newForm.addInternalFrameListener( new InternalFrameListener()
                    {
                        @Override
                        public void internalFrameOpened( InternalFrameEvent ife )
                        {
                        }
                        
                        @Override
                        public void internalFrameClosing( InternalFrameEvent ife )
                        {
                            // Removing a button that was never added, as when the seven-tab limit
                            // was hit, has no effect.
                            radioPanel.remove( radio );
                            radioPanel.updateUI();
                        }
                        
                        @Override
                        public void internalFrameClosed( InternalFrameEvent ife )
                        {
                        }
                        
                        @Override
                        public void internalFrameIconified( InternalFrameEvent ife )
                        {
                        }
                        
                        @Override
                        public void internalFrameDeiconified( InternalFrameEvent ife )
                        {
                        }
                        
                        @Override
                        public void internalFrameActivated( InternalFrameEvent ife )
                        {
                            radio.setSelected( true );
                        }
                        
                        @Override
                        public void internalFrameDeactivated( InternalFrameEvent ife )
                        {
                        }
                    } );
                }
                else
                {
                    // A form found only in the second pass is activated and focused instead of
                    // creating a new one.
                    desktopPane.getDesktopManager().activateFrame( temp );
                    temp.requestFocus();
                }
            }
            catch ( NoSuchMethodException e1 )
            {
                // Each reflection failure shows its message, and no form opens.
                JOptionPane.showMessageDialog( this, e1.getMessage() );
            }
            catch ( SecurityException e1 )
            {
                JOptionPane.showMessageDialog( this, e1.getMessage() );
            }
            catch ( InstantiationException e1 )
            {
                JOptionPane.showMessageDialog( this, e1.getMessage() );
            }
            catch ( IllegalAccessException e1 )
            {
                JOptionPane.showMessageDialog( this, e1.getMessage() );
            }
            catch ( IllegalArgumentException e1 )
            {
                JOptionPane.showMessageDialog( this, e1.getMessage() );
            }
            catch ( InvocationTargetException e1 )
            {
                JOptionPane.showMessageDialog( this, e1.getMessage() );
            }
        }
        // The cursor is restored after a reuse, a creation or a reported failure.
        setCursor( Cursor.getDefaultCursor() );
    }
    
    /**
     * Enables or disables the top menus. When enabling, it also enables each collected item only
     * if the logged-in user holds the matching View right.
     */
    public final void setMenuEnabled( boolean val )
    {
        for ( int i = 0; i < menuBar.getMenuCount(); i++ )
        {
            menuBar.getMenu( i ).setEnabled( val );
        }
        // Disabling only greys the top menus, which blocks every item beneath them. Item states
        // are left for the next enable.
        if ( val )
        {
            for ( int i = 0; i < menuItems.size(); i++ )
            {
                // Submenus, radio items and the five session and help items keep their current
                // state. Every other collected item is rights-checked.
                if ( !( menuItems.get( i ) instanceof JMenu ) && !( menuItems.get( i ) instanceof JRadioButtonMenuItem )
                        && !menuItems.get( i ).getActionCommand().contains( "Logout" )
                        && !menuItems.get( i ).getActionCommand().contains( "Exit" )
                        && !menuItems.get( i ).getActionCommand().contains( "Change Password" )
                        && !menuItems.get( i ).getActionCommand().contains( "About" )
                        && !menuItems.get( i ).getActionCommand().contains( "Website" ) )
                {
                    // strip the "[n] " shortcut prefix to get the rights name
                    String k = menuItems.get( i ).getActionCommand().substring( 4 );
                    // A two-digit counter leaves a leading space. "[12] Check Clearing" becomes "
                    // Check Clearing" and then "Check Clearing".
                    if ( Character.isWhitespace( k.charAt( 0 ) ) )
                    {
                        k = k.substring( 1 );
                    }
                    // Right names are the item text plus " - View", for example "Check Clearing -
                    // View".
                    if ( LoginInfo.hasRights( k + " - View" ) )
                    {
                        menuItems.get( i ).setEnabled( true );
                    }
                    else
                    {
                        menuItems.get( i ).setEnabled( false );
                    }
                }
            }
        }
    }
    
    /**
     * Asks for credentials until a valid user signs in or the dialog is cancelled, which exits the
     * process.
     */
    private void login()
    {
        // Refuses to switch users while any internal form is open, so no form stays open across a
        // change of user.
        if ( desktopPane.getAllFrames().length > 0 )
        {
            JOptionPane.showMessageDialog( this, "Please close all windows first before logging out." );
            return;
        }
        final JTextField userField = new JTextField();
        JPasswordField passwordField = new JPasswordField();
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( "Enter User Name: " ), userField,
                new JLabel( "Enter Password: " ), passwordField },
                JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Login for Property Management System" );
        // Focus is requested from a later event after the dialog appears, so the user field gets
        // it instead of the option pane's default component.
        dialog.addComponentListener( new ComponentAdapter()
        {
            @Override
            public void componentShown( ComponentEvent e )
            {
                SwingUtilities.invokeLater( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        userField.requestFocusInWindow();
                    }
                } );
            }
        } );
        dialog.setVisible( true );
        if ( jop.getValue() != null && jop.getValue().equals( JOptionPane.OK_OPTION ) )
        {
            // The typed user name is looked up as the User primary key. An unknown name shows a
            // message and reopens the dialog by calling login again.
            User u = ( User ) entityManager.find( User.class, userField.getText() );
            if ( u == null )
            {
                JOptionPane.showMessageDialog( this, "Invalid User." );
                login();
            }
            else
            {
                // Reloads the user and its group from the database, so the password and rights
                // reflect changes made since this long-lived entity manager first cached them.
                entityManager.refresh( u );
                entityManager.refresh( entityManager.merge( u.getGroupCode() ) );
                String correctPassword = u.getPassword();
                // The typed password is compared for string equality with the stored value. A
                // mismatch reopens the dialog the same way as an unknown user.
                if ( correctPassword.equals( new String( passwordField.getPassword() ) ) )
                {
                    // On success the method shares the entity manager, records the user for rights
                    // checks, applies rights to the menus, and shows the user code and name in the
                    // status bar.
                    Variables.setEntityManager( entityManager );
                    LoginInfo.setUser( u );
                    setMenuEnabled( true );
                    userLabel.setText( " " + u.getUserCode() + " - " + u.toString() );
                    dateLabel.setText( "  Logged in at: " + new SimpleDateFormat( "MM/dd/yyyy hh:mm a" ).format( new Date() ) );
                }
                else
                {
                    JOptionPane.showMessageDialog( this, "Invalid Password." );
                    login();
                }
            }
        }
        else
        {
            // Cancel, or closing the dialog, ends the process through the Exit item.
            exitMenuItem.doClick();
        }
    }
    
    /**
     * Changes the signed-in user's password after checking the old one, a minimum length of six
     * characters, and a matching confirmation.
     */
    private void changePassword()
    {
        final JPasswordField jpf1 = new JPasswordField();
        JPasswordField jpf2 = new JPasswordField();
        JPasswordField jpf3 = new JPasswordField();
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( "Enter Old Password: " ), jpf1,
                new JLabel( "Enter New Password: " ), jpf2,
                new JLabel( "Verify New Password: " ), jpf3 },
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION );
        JDialog dialog = jop.createDialog( "Password:" );
        dialog.addComponentListener( new ComponentAdapter()
        {
            @Override
            public void componentShown( ComponentEvent e )
            {
                SwingUtilities.invokeLater( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        jpf1.requestFocusInWindow();
                    }
                } );
            }
        } );
        dialog.setVisible( true );
        if ( jop.getValue() != null && jop.getValue().equals( JOptionPane.OK_OPTION ) )
        {
            // merge returns the managed copy of the user held by LoginInfo, so the password set
            // below is saved by the commit.
            User u = entityManager.merge( LoginInfo.getUser() );
            String oldPassword = new String( jpf1.getPassword() );
            if ( u.getPassword().equals( oldPassword ) )
            {
                String newPassword1 = new String( jpf2.getPassword() );
                // Length rule: "abc123" (6 characters) passes, while "abc12" (5) shows the
                // minimum-length message built by the user entity.
                if ( newPassword1.length() >= 6 )
                {
                    String newPassword2 = new String( jpf3.getPassword() );
                    if ( newPassword1.equals( newPassword2 ) )
                    {
                        // update is called on the entity inside the transaction before the new
                        // password is set, and LoginInfo then holds the managed copy.
                        entityManager.getTransaction().begin();
                        u.update();
                        u.setPassword( newPassword1 );
                        LoginInfo.setUser( u );
                        entityManager.getTransaction().commit();
                        JOptionPane.showMessageDialog( this, "Password successfully changed." );
                    }
                    else if ( newPassword2 != null )
                    {
                        JOptionPane.showMessageDialog( this, "Passwords did not match." );
                    }
                }
                else if ( newPassword1 != null )
                {
                    JOptionPane.showMessageDialog( this, u.msgStringMustBeAtLeast( "New Password", "6" ) );
                }
            }
            else if ( oldPassword != null )
            {
                JOptionPane.showMessageDialog( this, "Invalid Password." );
            }
        }
    }
    
    /**
     * Shows a modal About box: images loaded from the classpath and one label per line with the
     * program title, version, website and contact details.
     */
    private void showAbout()
    {
        Icon iconVendor = new ImageIcon( Toolkit.getDefaultToolkit()
                .createImage( ClassLoader.getSystemResource( "form/vade.png" ) ) );
        Icon iconCompany = new ImageIcon( Toolkit.getDefaultToolkit()
                .createImage( ClassLoader.getSystemResource( "report/logo.png" ) ) );
        JOptionPane jop = new JOptionPane( new Object[] {
                new JLabel( iconCompany ),
                new JLabel( "Example Realty Holdings" ), new JLabel( title ),
                new JLabel( "Version " + version ),
                new JLabel( website ), new JLabel( " " ), new JLabel( iconVendor ),
                new JLabel( " " ), new JLabel( "Acme Software Group" ),
                new JLabel( "555 0100 (Office A)" ),
                new JLabel( "555 0101 (Office B)" ),
                new JLabel( "support@vendor.example" ) } );
        JDialog dialog = jop.createDialog( "About" );
        dialog.setVisible( true );
    }
    
    // Variables declaration
    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem;
    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem1;
    private JRadioButtonMenuItem CDEMotifRadioButtonMenuItem2;
    private JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsClassicRadioButtonMenuItem1;
    private JRadioButtonMenuItem WindowsRadioButtonMenuItem;
    private JRadioButtonMenuItem WindowsRadioButtonMenuItem1;
    private JMenuItem aboutMenuItem;
    private JMenuItem accessGroupMenuItem;
    private JMenuItem accountTypeMenuItem;
    private JMenuItem accountTypeMenuItem1;
    private JMenuItem accountTypeMenuItem2;
    private JMenuItem agentMenuItem;
    private JMenuItem agentMenuItem1;
    private JMenuItem agentMenuItem2;
    private JMenuItem agentMenuItem3;
    private JMenuItem agentMenuItem4;
    private JMenuItem agentMenuItem5;
    private JMenuItem agentMenuItem6;
    private JMenuItem agentMenuItem7;
    private JMenuItem agentMenuItem8;
    private JMenuItem agentMenuItem9;
    private JMenuItem bankMenuItem;
    private JMenuItem billingAdvisory;
    private JMenuItem brokerMenuItem;
    private JMenuItem brokersMenuItem10;
    private JMenuItem brokersMenuItem9;
    private JMenuItem changePasswordMenuItem;
    private JMenuItem checkClearing;
    private JMenuItem checkClearing1;
    private JMenuItem checkClearing2;
    private JMenuItem checkMonitoring;
    private JMenuItem contractAdvisory;
    private JMenuItem customerMenuItem;
    private JMenuItem dailyTransactionMenuItem5;
    private JMenuItem dailyTransactionMenuItem6;
    private JMenuItem dailyTransactionMenuItem7;
    private JMenuItem dailyTransactionMenuItem8;
    private JMenuItem dailyTransactionMenuItem9;
    private JLabel dateLabel;
    /**
     * Parent of every internal form. showMenu searches it before creating a form, and login
     * requires it to be empty.
     */
    private JDesktopPane desktopPane;
    /**
     * The single entity manager for the session. The transactions in this class run on it one at a
     * time on the event thread.
     */
    private EntityManager entityManager;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenuItem intermentReminders;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu3;
    private JMenu jMenu4;
    private JMenu jMenu5;
    private JPopupMenu.Separator jSeparator1;
    private JPopupMenu.Separator jSeparator10;
    private JPopupMenu.Separator jSeparator11;
    private JPopupMenu.Separator jSeparator12;
    private JPopupMenu.Separator jSeparator14;
    private JPopupMenu.Separator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JPopupMenu.Separator jSeparator4;
    private JPopupMenu.Separator jSeparator5;
    private JPopupMenu.Separator jSeparator6;
    private JPopupMenu.Separator jSeparator7;
    private JPopupMenu.Separator jSeparator8;
    private JPopupMenu.Separator jSeparator9;
    private JMenuItem logoutMenuItem;
    private JMenu mastersMenu;
    /**
     * loadShortcuts and setMenuEnabled both walk this bar, and a top menu's enabled state gates
     * everything under it.
     */
    private JMenuBar menuBar;
    private JRadioButtonMenuItem metalRadioButtonMenuItem;
    private JRadioButtonMenuItem metalRadioButtonMenuItem1;
    private JRadioButtonMenuItem metalRadioButtonMenuItem2;
    private JRadioButtonMenuItem metalRadioButtonMenuItem4;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem1;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem3;
    private JRadioButtonMenuItem nimbusRadioButtonMenuItem4;
    private JMenuItem openHousesMenuItem2;
    private JMenuItem paymentEntryMenuItem2;
    private JMenuItem paymentEntryMenuItem3;
    private JMenuItem paymentEntryMenuItem4;
    private JMenuItem paymentEntryMenuItem6;
    private JMenuItem paymentEntryMenuItem7;
    private JMenuItem paymentEntryMenuItem8;
    private JPanel radioPanel;
    private JMenu reportsMenu;
    private JMenuItem requestMenuItem;
    private JMenuItem reservationsMenuItem2;
    private JMenuItem seriesMenuItem;
    private JMenuItem seriesMenuItem1;
    private JMenu settingsMenu;
    private ButtonGroup skinsButtonGroup;
    private JMenu skinsMenu;
    private JMenu skinsMenu1;
    private JMenu skinsMenu2;
    private JPanel statusPanel;
    private JMenuItem subdivisionMenuItem1;
    private JMenuItem subdivisionMenuItem2;
    private JMenuItem subdivisionMenuItem3;
    private JMenuItem subdivisionMenuItem4;
    private JMenuItem subdivisionMenuItem5;
    private JMenuItem summaryMenuItem;
    private JMenuItem summaryMenuItem1;
    /**
     * Version rows. checkVer reads the first one and adds it when the table is empty.
     */
    private List<entity.System> systemList;
    private Query systemQuery;
    private JMenu transactionsMenu;
    private JMenu transactionsMenu1;
    private JLabel userLabel;
    private List<User> userList;
    private JMenuItem userMenuItem;
    private Query userQuery;
    private JMenuItem websiteMenuItem;
    /**
     * Groups the window tabs in the status bar so only one is pressed at a time.
     */
    private ButtonGroup windowButtonGroup;
}
