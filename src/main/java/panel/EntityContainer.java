/*
 * Holds one current object for each imported entity type and publishes every change to it as a
 * JavaBeans bound-property event. Each field is private, starts as null and is reached only
 * through its getter and setter. Each setter reads the old value, stores the new one, then fires a
 * change event named after the field through the shared changeSupport. Listeners are registered
 * on, and events go through, whatever support object changeSupport holds when the call is made.
 * Replacing it through setChangeSupport therefore cuts off every listener added earlier.
 */
package panel;

import entity.Account;
import entity.Accounttype;
import entity.Agent;
import entity.Bank;
import entity.Block;
import entity.Broker;
import entity.Burial;
import entity.Category;
import entity.Collector;
import entity.Commission;
import entity.Contractfile;
import entity.Customer;
import entity.Division;
import entity.Headaccount;
import entity.History;
import entity.House;
import entity.Houseaccount;
import entity.Houseaccountsummary;
import entity.Housedetails;
import entity.Interment;
import entity.Item;
import entity.Itemgroup;
import entity.Person;
import entity.Project;
import entity.ProjectSupplier;
import entity.Receipt;
import entity.Refund;
import entity.Salesman;
import entity.Salesmanager;
import entity.Series;
import entity.Setting;
import entity.Shipper;
import entity.Site;
import entity.Subaccount;
import entity.Subdivision;
import entity.Subsidiary;
import entity.Subsidiarytype;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Type;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Voucher;
import entity.Vouchersummary;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Keeps no state except the entity fields and the support object, and does not check or copy
 * anything it is given, so a caller can store any instance, including null.
 */
public class EntityContainer {

    /**
     * Built with this container as the event source, so every PropertyChangeEvent fired by the
     * setters reports this object from getSource().
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Null until setAccounttype is first called; the first call therefore fires with null as the
     * old value.
     */
    private Accounttype accounttype;

    /**
     * Returns the stored reference itself; changes made through it alter the held object but fire
     * no event from this container, since only the setter fires events.
     */
    public Accounttype getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(Accounttype accounttype) {
        // The old value must be read before the field is overwritten; reading it afterwards would
        // pass the new object twice, and the event would be dropped as a no-change.
        Accounttype oldAccounttype = this.accounttype;
        this.accounttype = accounttype;
        // PropertyChangeSupport compares old and new with equals and fires nothing when they are
        // equal and non-null. For example, storing an object that equals the current one leaves
        // listeners unnotified, while a switch from A to B fires once with A as old and B as new.
        changeSupport.firePropertyChange("accounttype", oldAccounttype, accounttype);
    }

    private Agent agent;

    public Agent getAgent() {
        return agent;
    }

    public void setAgent(Agent agent) {
        Agent oldAgent = this.agent;
        this.agent = agent;
        // Clearing with null works as a normal change: a non-null old value and a null new value
        // fire an event. If the field is already null and null is set again, an event still fires,
        // because the no-change rule applies only to non-null values.
        changeSupport.firePropertyChange("agent", oldAgent, agent);
    }
    private Collector collector;

    public Collector getCollector() {
        return collector;
    }

    public void setCollector(Collector collector) {
        Collector oldCollector = this.collector;
        this.collector = collector;
        // Listeners tell properties apart by getPropertyName(), so this literal must stay equal to
        // the field name; renaming one without the other silently breaks any listener that filters
        // on the old text.
        changeSupport.firePropertyChange("collector", oldCollector, collector);
    }
    private Contractfile contractfile;

    public Contractfile getContractfile() {
        return contractfile;
    }

    public void setContractfile(Contractfile contractfile) {
        Contractfile oldContractfile = this.contractfile;
        this.contractfile = contractfile;
        // Fired synchronously: every listener runs on the calling thread before this setter
        // returns.
        changeSupport.firePropertyChange("contractfile", oldContractfile, contractfile);
    }

    private Bank bank;

    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        Bank oldBank = this.bank;
        this.bank = bank;
        // If a listener throws, the exception leaves this setter after the field already holds the
        // new value, so the store is not rolled back.
        changeSupport.firePropertyChange("bank", oldBank, bank);
    }
    private Block block;

    public Block getBlock() {
        return block;
    }

    public void setBlock(Block block) {
        Block oldBlock = this.block;
        this.block = block;
        // Listeners registered through getChangeSupport for the name block alone also receive this
        // event, in addition to those added for all properties.
        changeSupport.firePropertyChange("block", oldBlock, block);
    }
    private Burial burial;

    public Burial getBurial() {
        return burial;
    }

    public void setBurial(Burial burial) {
        Burial oldBurial = this.burial;
        this.burial = burial;
        // Same pattern as the other setters: old value captured, field set, event fired under the
        // field's name.
        changeSupport.firePropertyChange("burial", oldBurial, burial);
    }
    private Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        Project oldProject = this.project;
        this.project = project;
        // A listener that calls another setter of this container from its handler causes a nested
        // event, and that event is delivered before this call returns.
        changeSupport.firePropertyChange("project", oldProject, project);
    }
    
    private ProjectSupplier projectSupplier;

    public ProjectSupplier getProjectSupplier() {
        return projectSupplier;
    }

    public void setProjectSupplier(ProjectSupplier projectSupplier) {
        ProjectSupplier oldProjectSupplier = this.projectSupplier;
        this.projectSupplier = projectSupplier;
        // Unlike the other property names, which are all lowercase, this one is camel-case, so a
        // listener must match projectSupplier with that exact capitalisation.
        changeSupport.firePropertyChange("projectSupplier", oldProjectSupplier, projectSupplier);
    }


    private Setting setting;

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        Setting oldSetting = this.setting;
        this.setting = setting;
        // Re-storing the very same instance fires nothing, since it equals itself and is non-null.
        changeSupport.firePropertyChange("setting", oldSetting, setting);
    }
    private Broker broker;

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        Broker oldBroker = this.broker;
        this.broker = broker;
        changeSupport.firePropertyChange("broker", oldBroker, broker);
    }
    private Commission commission;

    public Commission getCommission() {
        return commission;
    }

    public void setCommission(Commission commission) {
        Commission oldCommission = this.commission;
        this.commission = commission;
        // Event carries both values, so a listener can act on the previous commission without
        // keeping its own copy.
        changeSupport.firePropertyChange("commission", oldCommission, commission);
    }
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        Customer oldCustomer = this.customer;
        this.customer = customer;
        // Setting a customer does not touch any other field; related fields such as person or
        // house keep whatever was stored before.
        changeSupport.firePropertyChange("customer", oldCustomer, customer);
    }
    private House house;

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        House oldHouse = this.house;
        this.house = house;
        // No validation is done before the store; whatever is passed, including null, becomes the
        // value the getter returns.
        changeSupport.firePropertyChange("house", oldHouse, house);
    }
    private Houseaccount houseaccount;

    public Houseaccount getHouseaccount() {
        return houseaccount;
    }

    public void setHouseaccount(Houseaccount houseaccount) {
        Houseaccount oldHouseaccount = this.houseaccount;
        this.houseaccount = houseaccount;
        // Same fire-after-store order as the other setters, so a listener reading
        // getHouseaccount() during the event already sees the new value.
        changeSupport.firePropertyChange("houseaccount", oldHouseaccount, houseaccount);
    }
    private Houseaccountsummary houseaccountsummary;

    public Houseaccountsummary getHouseaccountsummary() {
        return houseaccountsummary;
    }

    public void setHouseaccountsummary(Houseaccountsummary houseaccountsummary) {
        Houseaccountsummary oldHouseaccountsummary = this.houseaccountsummary;
        this.houseaccountsummary = houseaccountsummary;
        // Stores only the object passed in; nothing here derives or recalculates a summary from
        // other fields.
        changeSupport.firePropertyChange("houseaccountsummary", oldHouseaccountsummary, houseaccountsummary);
    }

    private Housedetails housedetails;

    public Housedetails getHousedetails() {
        return housedetails;
    }

    public void setHousedetails(Housedetails housedetails) {
        Housedetails oldHousedetails = this.housedetails;
        this.housedetails = housedetails;
        // A listener for housedetails sees other fields exactly as callers left them; setters
        // never update one another.
        changeSupport.firePropertyChange("housedetails", oldHousedetails, housedetails);
    }

    private Person person;

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        Person oldPerson = this.person;
        this.person = person;
        // Old and new are passed as the declared entity type and arrive in the event as Object, so
        // listeners must cast them back.
        changeSupport.firePropertyChange("person", oldPerson, person);
    }
    private Receipt receipt;

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        Receipt oldReceipt = this.receipt;
        this.receipt = receipt;
        changeSupport.firePropertyChange("receipt", oldReceipt, receipt);
    }
    private Refund refund;

    public Refund getRefund() {
        return refund;
    }

    public void setRefund(Refund refund) {
        Refund oldRefund = this.refund;
        this.refund = refund;
        // Same capture, store and fire sequence as the earlier setters.
        changeSupport.firePropertyChange("refund", oldRefund, refund);
    }
    private Series series;

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        Series oldSeries = this.series;
        this.series = series;
        // When series changes, the event is the only signal; nothing else in this class reacts to
        // it.
        changeSupport.firePropertyChange("series", oldSeries, series);
    }
    private Salesmanager salesmanager;

    public Salesmanager getSalesmanager() {
        return salesmanager;
    }

    public void setSalesmanager(Salesmanager salesmanager) {
        Salesmanager oldSalesmanager = this.salesmanager;
        this.salesmanager = salesmanager;
        changeSupport.firePropertyChange("salesmanager", oldSalesmanager, salesmanager);
    }
    private Subdivision subdivision;

    public Subdivision getSubdivision() {
        return subdivision;
    }

    public void setSubdivision(Subdivision subdivision) {
        Subdivision oldSubdivision = this.subdivision;
        this.subdivision = subdivision;
        // Stores and fires for subdivision alone; other fields are left unchanged.
        changeSupport.firePropertyChange("subdivision", oldSubdivision, subdivision);
    }
    private Site site;

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        Site oldSite = this.site;
        this.site = site;
        changeSupport.firePropertyChange("site", oldSite, site);
    }

    private Terms terms;

    public Terms getTerms() {
        return terms;
    }

    public void setTerms(Terms terms ) {
        Terms oldTerms = this.terms;
        this.terms = terms;
        // The parameter shadows the field, so this.terms is needed on the left side of the
        // assignment.
        changeSupport.firePropertyChange("terms", oldTerms, terms);
    }
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        User oldUser = this.user;
        this.user = user;
        // As with the other setters, only the reference is replaced; the stored User is neither
        // copied nor inspected.
        changeSupport.firePropertyChange("user", oldUser, user);
    }

    private Usergroup usergroup;

    public Usergroup getUsergroup() {
        return usergroup;
    }

    public void setUsergroup(Usergroup usergroup) {
        Usergroup oldUsergroup = this.usergroup;
        this.usergroup = usergroup;
        // Fires under the name usergroup, so a listener watching user alone is not notified of
        // this change.
        changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
    }

//<editor-fold defaultstate="collapsed" desc="PropertyChangeListener code (add, remove, get, set)">
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Registers for every property of this container; PropertyChangeSupport ignores a null
        // listener, and adding the same listener twice makes it receive each event twice.
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removes one registration; a listener added twice is still notified once after a single
        // removal, and removing an unknown listener does nothing.
        changeSupport.removePropertyChangeListener(listener);
    }

    public PropertyChangeSupport getChangeSupport() {
        // Exposes the live support object, so callers can add per-property listeners or fire
        // events on it directly, outside the setters.
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport) {
        // Listeners registered on the previous support object stay with it and stop receiving this
        // container's events, so listeners should be added after any replacement. The new object
        // also reports whatever source it was built with, not necessarily this container; passing
        // null makes every setter fail with a NullPointerException.
        this.changeSupport = changeSupport;
    }
//</editor-fold>

    private Voucher voucher;

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        Voucher oldVoucher = this.voucher;
        this.voucher = voucher;
        // Getter and setter sit after the listener methods, but they still fire through the
        // changeSupport current at the moment of the call.
        changeSupport.firePropertyChange("voucher", oldVoucher, voucher);
    }

    private Vouchersummary vouchersummary;

    public Vouchersummary getVouchersummary() {
        return vouchersummary;
    }

    public void setVouchersummary(Vouchersummary vouchersummary) {
        Vouchersummary oldVouchersummary = this.vouchersummary;
        this.vouchersummary = vouchersummary;
        // Same pattern as the voucher setter, under its own property name.
        changeSupport.firePropertyChange("vouchersummary", oldVouchersummary, vouchersummary);
    }
    private Headaccount headaccount;

    public Headaccount getHeadaccount() {
        return headaccount;
    }

    public void setHeadaccount(Headaccount headaccount) {
        Headaccount oldHeadaccount = this.headaccount;
        this.headaccount = headaccount;
        changeSupport.firePropertyChange("headaccount", oldHeadaccount, headaccount);
    }

    private Subaccount subaccount;

    public Subaccount getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(Subaccount subaccount) {
        Subaccount oldSubaccount = this.subaccount;
        this.subaccount = subaccount;
        // No link is kept between a subaccount and the head account stored above; each is set and
        // announced on its own.
        changeSupport.firePropertyChange("subaccount", oldSubaccount, subaccount);
    }

    private Subsidiarytype subsidiarytype;

    public Subsidiarytype getSubsidiarytype() {
        return subsidiarytype;
    }

    public void setSubsidiarytype(Subsidiarytype subsidiarytype) {
        Subsidiarytype oldSubsidiarytype = this.subsidiarytype;
        this.subsidiarytype = subsidiarytype;
        changeSupport.firePropertyChange("subsidiarytype", oldSubsidiarytype, subsidiarytype);
    }

    private Subsidiary subsidiary;

    public Subsidiary getSubsidiary() {
        return subsidiary;
    }

    public void setSubsidiary(Subsidiary subsidiary) {
        Subsidiary oldSubsidiary = this.subsidiary;
        this.subsidiary = subsidiary;
        // Event fires even if subsidiarytype no longer fits the new subsidiary, since no
        // cross-field check exists here.
        changeSupport.firePropertyChange("subsidiary", oldSubsidiary, subsidiary);
    }

    private Account account;

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        Account oldAccount = this.account;
        this.account = account;
        // Same capture, store and fire sequence as every other setter.
        changeSupport.firePropertyChange("account", oldAccount, account);
    }

    private Division division;

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        Division oldDivision = this.division;
        this.division = division;
        changeSupport.firePropertyChange("division", oldDivision, division);
    }
     private Supplier supplier;

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        Supplier oldSupplier = this.supplier;
        this.supplier = supplier;
        changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
    }

    private Item item;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        Item oldItem = this.item;
        this.item = item;
        // Changing item does not clear or replace itemgroup or unitofmeasure.
        changeSupport.firePropertyChange("item", oldItem, item);
    }

    private Itemgroup itemgroup;

    public Itemgroup getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(Itemgroup itemgroup) {
        Itemgroup oldItemgroup = this.itemgroup;
        this.itemgroup = itemgroup;
        changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
    }

    private Salesman salesman;

    public Salesman getSalesman() {
        return salesman;
    }

    public void setSalesman(Salesman salesman) {
        Salesman oldSalesman = this.salesman;
        this.salesman = salesman;
        changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
    }

    private Shipper shipper;

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        Shipper oldShipper = this.shipper;
        this.shipper = shipper;
        // Same pattern; the getter returns whatever was last stored, or null if never set.
        changeSupport.firePropertyChange("shipper", oldShipper, shipper);
    }
    private Unitofmeasure unitofmeasure;

    public Unitofmeasure getUnitofmeasure() {
        return unitofmeasure;
    }

    public void setUnitofmeasure(Unitofmeasure unitofmeasure) {
        Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
        this.unitofmeasure = unitofmeasure;
        changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
    }
     private Transactiontype transactiontype;

    public Transactiontype getTransactiontype() {
        return transactiontype;
    }

    public void setTransactiontype(Transactiontype transactiontype) {
        Transactiontype oldTransactiontype = this.transactiontype;
        this.transactiontype = transactiontype;
        // Reads, stores and fires in the same order as the other setters, so the old value reaches
        // listeners.
        changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
    }


    private Withdrawal withdrawal;

    public Withdrawal getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        Withdrawal oldWithdrawal = this.withdrawal;
        this.withdrawal = withdrawal;
        changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
    }

    private Withdrawalsummary withdrawalsummary;

    public Withdrawalsummary getWithdrawalsummary() {
        return withdrawalsummary;
    }

    public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary) {
        Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
        this.withdrawalsummary = withdrawalsummary;
        // Withdrawal and its summary are separate properties; setting one fires no event for the
        // other.
        changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
    }
    private History history;

    public History getHistory() {
        return history;
    }

    public void setHistory(History history) {
        History oldHistory = this.history;
        this.history = history;
        changeSupport.firePropertyChange("history", oldHistory, history);
    }
    private Interment interment;

    public Interment getInterment() {
        return interment;
    }

    public void setInterment(Interment interment) {
        Interment oldInterment = this.interment;
        this.interment = interment;
        // Same fire-after-store order, so a listener already sees the new value through
        // getInterment().
        changeSupport.firePropertyChange("interment", oldInterment, interment);
    }

    private Category category;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        Category oldCategory = this.category;
        this.category = category;
        changeSupport.firePropertyChange("category", oldCategory, category);
    }

    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        Type oldType = this.type;
        this.type = type;
        // Fires under the plain name type, which a listener must not confuse with transactiontype
        // or subsidiarytype, since those are separate properties.
        changeSupport.firePropertyChange("type", oldType, type);
    }






 

}
