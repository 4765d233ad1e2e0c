-- Schema of the database `finisterre` (MariaDB). Loaded into an empty database by db/db.sh:
--   mariadb ... finisterre < db/schema.sql
-- One table per entity of src/main/java/entity (73), with the @Table/@Column/@JoinColumn names and
-- types of the entities, plus what the native SQL of the code needs beyond them (marked "--").
-- The server runs with lower_case_table_names=1 and a case-insensitive collation.
-- Relations are indexed; foreign key constraints only on the user/group/access tables (the other
-- writes are ordered by JPA's cascades and by native INSERTs, so they are left unconstrained).

CREATE TABLE `access` (
    `AccessCode` VARCHAR(100) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`AccessCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `account` (
    `AccountID` INT NOT NULL AUTO_INCREMENT,
    `AccountNo` VARCHAR(255) NOT NULL,
    `AccountName` VARCHAR(255) NOT NULL,
    `AccountType` VARCHAR(255) NOT NULL,
    `SubAccountID` INT,
    `HeadAccountID` INT,
    `Nature` VARCHAR(255) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(255),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`AccountID`),
    KEY `account_SubAccountID` (`SubAccountID`),
    KEY `account_HeadAccountID` (`HeadAccountID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `accountcontract` (
    `AccountContractID` INT NOT NULL AUTO_INCREMENT,
    `ContractFileID` INT NOT NULL,
    `AccountNo` VARCHAR(15) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedDate` DATE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`AccountContractID`),
    KEY `accountcontract_ContractFileID` (`ContractFileID`),
    KEY `accountcontract_AccountNo` (`AccountNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `accounttype` (
    `AccountTypeID` INT NOT NULL AUTO_INCREMENT,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `AccountTypeDesc` VARCHAR(45),
    `Sort` INT,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `AccountID` INT,
    PRIMARY KEY (`AccountTypeID`),
    KEY `accounttype_AccountID` (`AccountID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `agent` (
    `AgentNo` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `BrokerCode` VARCHAR(45) NOT NULL,
    `SalesManagerNo` VARCHAR(15),
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Status` CHAR(1) NOT NULL,
    `SpouseID` INT,
    `AgentID` INT NOT NULL,
    `Commission` FLOAT,
    `WithHolding` TINYINT(1),
    PRIMARY KEY (`AgentNo`),
    KEY `agent_BrokerCode` (`BrokerCode`),
    KEY `agent_SalesManagerNo` (`SalesManagerNo`),
    KEY `agent_SpouseID` (`SpouseID`),
    KEY `agent_AgentID` (`AgentID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `bank` (
    `BankCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `BankName` VARCHAR(45),
    `Branch` VARCHAR(45),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    PRIMARY KEY (`BankCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `block` (
    `BlockCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `BlockName` VARCHAR(45) NOT NULL,
    `Description` VARCHAR(45) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    PRIMARY KEY (`BlockCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `broker` (
    `BrokerCode` VARCHAR(45) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `RealtyName` VARCHAR(45),
    `BrokerName` VARCHAR(45),
    `TIN` VARCHAR(45),
    `Address` VARCHAR(255),
    `TelNo` VARCHAR(45),
    `FaxNo` VARCHAR(45),
    `MobileNo` VARCHAR(45),
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Commission` FLOAT,
    PRIMARY KEY (`BrokerCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `burial` (
    `BurialCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `BurialName` VARCHAR(45),
    `Price` DOUBLE NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    PRIMARY KEY (`BurialCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `category` (
    `CategoryCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CategoryDesc` VARCHAR(45) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    PRIMARY KEY (`CategoryCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `collector` (
    `CollectorNo` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Status` CHAR(1) NOT NULL,
    `SpouseID` INT,
    `CollectorID` INT NOT NULL,
    PRIMARY KEY (`CollectorNo`),
    KEY `collector_SpouseID` (`SpouseID`),
    KEY `collector_CollectorID` (`CollectorID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `commission` (
    `CommissionNo` VARCHAR(255) NOT NULL,
    `RequestDate` DATETIME NOT NULL,
    `ReleaseDate` DATETIME,
    `Type` CHAR(1) NOT NULL,
    `Amount` FLOAT NOT NULL,
    `Percentage` FLOAT,
    `ReferralName` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `AccountNo` VARCHAR(15) NOT NULL,
    `SalesManCode` VARCHAR(15),
    `SalesManagerNo` VARCHAR(15),
    `BrokerCode` VARCHAR(45),
    `AgentNo` VARCHAR(15),
    `TotalCommission` DOUBLE,
    PRIMARY KEY (`CommissionNo`),
    KEY `commission_AccountNo` (`AccountNo`),
    KEY `commission_SalesManCode` (`SalesManCode`),
    KEY `commission_SalesManagerNo` (`SalesManagerNo`),
    KEY `commission_BrokerCode` (`BrokerCode`),
    KEY `commission_AgentNo` (`AgentNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `contractfile` (
    `ContractFileID` INT NOT NULL AUTO_INCREMENT,
    `ContractName` VARCHAR(45) NOT NULL,
    `ContractFile` LONGBLOB NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `Type` INT NOT NULL,
    PRIMARY KEY (`ContractFileID`),
    KEY `contractfile_Type` (`Type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `counter` (
    `CounterNo` VARCHAR(20) NOT NULL,
    `CounterDate` DATE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `CustomerNo` VARCHAR(15),
    `SiteCode` VARCHAR(15),
    `PreparedBy` VARCHAR(15),
    PRIMARY KEY (`CounterNo`),
    KEY `counter_CustomerNo` (`CustomerNo`),
    KEY `counter_SiteCode` (`SiteCode`),
    KEY `counter_PreparedBy` (`PreparedBy`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `customer` (
    `CustomerNo` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Status` CHAR(1) NOT NULL,
    `SpouseID` INT,
    `CustomerID` INT NOT NULL,
    PRIMARY KEY (`CustomerNo`),
    KEY `customer_SpouseID` (`SpouseID`),
    KEY `customer_CustomerID` (`CustomerID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `division` (
    `DivisionCode` VARCHAR(255) NOT NULL,
    `DivisionName` VARCHAR(255) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255),
    `CreatedDate` DATETIME,
    `UpdatedID` VARCHAR(255),
    `UpdatedDate` DATETIME,
    `UserCode` VARCHAR(15) NOT NULL,
    PRIMARY KEY (`DivisionCode`),
    KEY `division_UserCode` (`UserCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `headaccount` (
    `HeadAccountID` INT NOT NULL AUTO_INCREMENT,
    `HeadAccountDesc` VARCHAR(100) NOT NULL,
    `HeadAccountNo` VARCHAR(255) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255) NOT NULL,
    `UpdatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`HeadAccountID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `history` (
    `HistoryID` BIGINT NOT NULL AUTO_INCREMENT,
    `HouseCode` VARCHAR(45),
    `Type` CHAR(1) NOT NULL,
    -- nullable: the rows form/master/HouseMaster.java writes on an edit (customEdit, customSave) leave Details and AccountNo out
    `Details` VARCHAR(200),
    `PreviousAmount` FLOAT,
    `CurrentAmount` FLOAT,
    `CreatedID` VARCHAR(15) NOT NULL,
    `PreviousDate` DATETIME,
    `CreatedDate` DATETIME NOT NULL,
    `AccountNo` VARCHAR(15),
    `Lot` VARCHAR(15),
    PRIMARY KEY (`HistoryID`),
    KEY `history_AccountNo` (`AccountNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `house` (
    `HouseCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `BlockCode` VARCHAR(15) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `SubdivisionCode` VARCHAR(15) NOT NULL,
    `Section` VARCHAR(15) NOT NULL,
    `Edited` TINYINT(1),
    -- not mapped: native SQL selects house.Block (lookup/HouseaccountsummaryDialog.java:19); holds a block name
    `Block` VARCHAR(45),
    PRIMARY KEY (`HouseCode`),
    KEY `house_BlockCode` (`BlockCode`),
    KEY `house_SubdivisionCode` (`SubdivisionCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `houseaccount` (
    `AccountID` BIGINT NOT NULL AUTO_INCREMENT,
    `EntryDate` DATETIME NOT NULL,
    `AccountDate` DATETIME NOT NULL,
    `Amount` DOUBLE NOT NULL,
    `PaidAmount` DOUBLE,
    `CheckNo` VARCHAR(45),
    `BankCode` VARCHAR(15),
    `DepositDate` DATETIME,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `PaymentType` CHAR(1),
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `AccountNo` VARCHAR(15) NOT NULL,
    `AccountTypeID` INT NOT NULL,
    `ReceiptNo` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `Remarks` VARCHAR(255),
    `ReplacementNo` VARCHAR(255),
    `Seq` INT,
    `PrincipalAmount` DOUBLE,
    `InterestAmount` DOUBLE,
    `BalanceAmount` DOUBLE,
    `VatAmount` DOUBLE,
    `AmortizationAmount` DOUBLE,
    `McfAmount` DOUBLE,
    PRIMARY KEY (`AccountID`),
    KEY `houseaccount_BankCode` (`BankCode`),
    KEY `houseaccount_AccountNo` (`AccountNo`),
    KEY `houseaccount_AccountTypeID` (`AccountTypeID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `houseaccountsummary` (
    `AccountNo` VARCHAR(15) NOT NULL,
    `ConfirmDate` DATETIME,
    `UnitPrice` FLOAT NOT NULL,
    `BasePrice` FLOAT NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `Scheme` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `HouseCode` VARCHAR(15) NOT NULL,
    `SecondLot` VARCHAR(15),
    `ThirdLot` VARCHAR(15),
    `AgentNo` VARCHAR(15) NOT NULL,
    `SalesManagerNo` VARCHAR(15) NOT NULL,
    `BrokerCode` VARCHAR(45) NOT NULL,
    `TermCode` VARCHAR(15),
    `BurialCode` VARCHAR(15),
    `CustomerNo` VARCHAR(15) NOT NULL,
    `FullyPaid` TINYINT(1),
    `DpRate` FLOAT NOT NULL,
    `Type` CHAR(1) NOT NULL,
    PRIMARY KEY (`AccountNo`),
    KEY `houseaccountsummary_HouseCode` (`HouseCode`),
    KEY `houseaccountsummary_SecondLot` (`SecondLot`),
    KEY `houseaccountsummary_ThirdLot` (`ThirdLot`),
    KEY `houseaccountsummary_AgentNo` (`AgentNo`),
    KEY `houseaccountsummary_SalesManagerNo` (`SalesManagerNo`),
    KEY `houseaccountsummary_BrokerCode` (`BrokerCode`),
    KEY `houseaccountsummary_TermCode` (`TermCode`),
    KEY `houseaccountsummary_BurialCode` (`BurialCode`),
    KEY `houseaccountsummary_CustomerNo` (`CustomerNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `housedetails` (
    `HouseDetailsID` BIGINT NOT NULL AUTO_INCREMENT,
    `FullyPaid` TINYINT(1) NOT NULL,
    `HouseCode` VARCHAR(15) NOT NULL,
    `Lot` VARCHAR(15) NOT NULL,
    `Model` VARCHAR(15) NOT NULL,
    `Type` VARCHAR(15) NOT NULL,
    `Amount` FLOAT NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `CPUNo` VARCHAR(45),
    `UnitNo` VARCHAR(15) NOT NULL,
    PRIMARY KEY (`HouseDetailsID`),
    KEY `housedetails_HouseCode` (`HouseCode`),
    KEY `housedetails_Model` (`Model`),
    KEY `housedetails_Type` (`Type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `houseprice` (
    `HousePriceID` INT NOT NULL AUTO_INCREMENT,
    `HouseCode` VARCHAR(15) NOT NULL,
    `Type` CHAR(1) NOT NULL,
    `Price` FLOAT NOT NULL,
    `SquareMeter` FLOAT NOT NULL,
    `Amount` FLOAT NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`HousePriceID`),
    KEY `houseprice_HouseCode` (`HouseCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `interment` (
    `IntermentID` BIGINT NOT NULL AUTO_INCREMENT,
    `HouseDetailsID` BIGINT NOT NULL,
    `BurialCode` VARCHAR(15),
    `IntermentDate` DATETIME,
    `Amount` DOUBLE NOT NULL,
    `Seq` INT,
    `Description` VARCHAR(255),
    `Remarks` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Approved` TINYINT(1),
    PRIMARY KEY (`IntermentID`),
    KEY `interment_HouseDetailsID` (`HouseDetailsID`),
    KEY `interment_BurialCode` (`BurialCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `item` (
    `ItemCode` VARCHAR(45) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `Conversion` FLOAT NOT NULL,
    `SellingPrice` DOUBLE,
    `ItemDesc` VARCHAR(100) NOT NULL,
    `ItemSpecs` VARCHAR(100),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UseUnit` VARCHAR(15) NOT NULL,
    `ItemGroupCode` VARCHAR(15),
    `BuyUnit` VARCHAR(15),
    `AccountID` INT,
    PRIMARY KEY (`ItemCode`),
    KEY `item_UseUnit` (`UseUnit`),
    KEY `item_ItemGroupCode` (`ItemGroupCode`),
    KEY `item_BuyUnit` (`BuyUnit`),
    KEY `item_AccountID` (`AccountID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `itemgroup` (
    `ItemGroupCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `ItemGroupDesc` VARCHAR(45) NOT NULL,
    `Category` VARCHAR(45),
    `Inventory` TINYINT(1) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `SeriesCode` VARCHAR(45),
    PRIMARY KEY (`ItemGroupCode`),
    KEY `itemgroup_SeriesCode` (`SeriesCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `memo` (
    `MemoNo` VARCHAR(20) NOT NULL,
    `MemoDate` DATE NOT NULL,
    `Remarks` VARCHAR(255),
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `SiteCode` VARCHAR(15),
    `CustomerCode` VARCHAR(15),
    `SupplierCode` VARCHAR(15),
    `PreparedBy` VARCHAR(15),
    `CounterNo` VARCHAR(255),
    PRIMARY KEY (`MemoNo`),
    KEY `memo_SiteCode` (`SiteCode`),
    KEY `memo_CustomerCode` (`CustomerCode`),
    KEY `memo_SupplierCode` (`SupplierCode`),
    KEY `memo_PreparedBy` (`PreparedBy`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `payment` (
    `PaymentID` BIGINT NOT NULL AUTO_INCREMENT,
    `PaymentNo` VARCHAR(45) NOT NULL,
    `ReceivingNo` VARCHAR(45),
    `AccountID` BIGINT,
    `WithdrawalNo` VARCHAR(255),
    `PaidAmount` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`PaymentID`),
    KEY `payment_PaymentNo` (`PaymentNo`),
    KEY `payment_ReceivingNo` (`ReceivingNo`),
    KEY `payment_AccountID` (`AccountID`),
    KEY `payment_WithdrawalNo` (`WithdrawalNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `paymentdetails` (
    `PaymentDetailsID` BIGINT NOT NULL AUTO_INCREMENT,
    `PaymentNo` VARCHAR(45) NOT NULL,
    `PaymentType` CHAR(1) NOT NULL,
    `CheckNo` VARCHAR(45),
    `BankCode` VARCHAR(15),
    `DepositDate` DATETIME,
    `Amount` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`PaymentDetailsID`),
    KEY `paymentdetails_PaymentNo` (`PaymentNo`),
    KEY `paymentdetails_BankCode` (`BankCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `paymentsummary` (
    -- 45, not 15: form/transaction/PaymentEntry1.java gives it a transaction series + 5 digits
    `PaymentNo` VARCHAR(45) NOT NULL,
    `SiteCode` VARCHAR(15) NOT NULL,
    `CustomerNo` VARCHAR(15),
    `SupplierCode` VARCHAR(15),
    `PaymentDate` DATETIME NOT NULL,
    `DocumentNo` VARCHAR(255),
    `PaymentType` CHAR(1) NOT NULL,
    `BankCode` VARCHAR(15) NOT NULL,
    `CheckNo` VARCHAR(45),
    `DepositDate` DATETIME,
    `PreparedBy` VARCHAR(15) NOT NULL,
    `PreparedDate` DATETIME NOT NULL,
    `ApprovedBy` VARCHAR(15),
    `ApprovedDate` DATETIME,
    `Type` CHAR(1) NOT NULL,
    `Remarks` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`PaymentNo`),
    KEY `paymentsummary_SiteCode` (`SiteCode`),
    KEY `paymentsummary_CustomerNo` (`CustomerNo`),
    KEY `paymentsummary_SupplierCode` (`SupplierCode`),
    KEY `paymentsummary_BankCode` (`BankCode`),
    KEY `paymentsummary_PreparedBy` (`PreparedBy`),
    KEY `paymentsummary_ApprovedBy` (`ApprovedBy`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `person` (
    `PersonID` INT NOT NULL AUTO_INCREMENT,
    `PersonType` CHAR(1),
    `LastName` VARCHAR(45),
    `FirstName` VARCHAR(45),
    `MiddleName` VARCHAR(45),
    `Sex` CHAR(1),
    `CivilStatus` CHAR(1),
    `Birthday` DATE,
    `BirthPlace` VARCHAR(100),
    `Nationality` VARCHAR(45),
    `Religion` VARCHAR(45),
    `ResidenceAddress` VARCHAR(255),
    `ResidencePhoneNo` VARCHAR(45),
    `ProvincialAddress` VARCHAR(255),
    `ProvincialPhoneNo` VARCHAR(45),
    `CellphoneNo` VARCHAR(45),
    `Email` VARCHAR(100),
    `EducationalAttainment` VARCHAR(100),
    `LastAttendedSchool` VARCHAR(100),
    `Position` VARCHAR(100),
    `SourceOfAwareness` VARCHAR(100),
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`PersonID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `project` (
    `ProjectID` INT NOT NULL AUTO_INCREMENT,
    `ProjectNo` VARCHAR(45),
    `ProjectName` VARCHAR(100),
    `Location` VARCHAR(100),
    `TotalPrice` DOUBLE,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`ProjectID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `projectsupplier` (
    `ProjectSupplierID` INT NOT NULL,
    `ProjectID` INT NOT NULL,
    `SupplierCode` VARCHAR(15) NOT NULL,
    PRIMARY KEY (`ProjectSupplierID`),
    KEY `projectsupplier_ProjectID` (`ProjectID`),
    KEY `projectsupplier_SupplierCode` (`SupplierCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `purchasing` (
    `PurchasingID` BIGINT NOT NULL AUTO_INCREMENT,
    `OrderQuantity` DOUBLE NOT NULL,
    `ReceivedQuantity` DOUBLE NOT NULL,
    `Price` DOUBLE NOT NULL,
    `Percentage1` FLOAT NOT NULL,
    `Percentage2` FLOAT NOT NULL,
    `Percentage3` FLOAT NOT NULL,
    `Percentage4` FLOAT NOT NULL,
    `Percentage5` FLOAT NOT NULL,
    `Amount` DOUBLE NOT NULL,
    `DeliveryDate` DATETIME,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `PurchasingNo` VARCHAR(45) NOT NULL,
    `ItemCode` VARCHAR(45) NOT NULL,
    `RequestID` BIGINT,
    `POStatus` CHAR(1) NOT NULL,
    PRIMARY KEY (`PurchasingID`),
    KEY `purchasing_PurchasingNo` (`PurchasingNo`),
    KEY `purchasing_ItemCode` (`ItemCode`),
    KEY `purchasing_RequestID` (`RequestID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `purchasingsummary` (
    `PurchasingNo` VARCHAR(45) NOT NULL,
    `PurchasingDate` DATETIME NOT NULL,
    `ApprovedDate` DATETIME,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `SiteCode` VARCHAR(15) NOT NULL,
    `PreparedBy` VARCHAR(15) NOT NULL,
    `ApprovedBy` VARCHAR(15),
    `TermCode` VARCHAR(15),
    `Remarks` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `SupplierCode` VARCHAR(15) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Pickup` TINYINT(1) NOT NULL,
    PRIMARY KEY (`PurchasingNo`),
    KEY `purchasingsummary_SiteCode` (`SiteCode`),
    KEY `purchasingsummary_PreparedBy` (`PreparedBy`),
    KEY `purchasingsummary_ApprovedBy` (`ApprovedBy`),
    KEY `purchasingsummary_TermCode` (`TermCode`),
    KEY `purchasingsummary_SupplierCode` (`SupplierCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `receipt` (
    `ReceiptNo` VARCHAR(15) NOT NULL,
    `ApprovedDate` DATETIME,
    `Status` CHAR(1),
    `ReceiptDate` DATETIME,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `Remarks` VARCHAR(255),
    `PaidBy` VARCHAR(45),
    `Amount` DOUBLE,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    -- JPA default join column name: Receipt.receivedBy has no @JoinColumn
    `RECEIVEDBY_USERCODE` VARCHAR(15) NOT NULL,
    `AccountNo` VARCHAR(15) NOT NULL,
    `CollectorNo` VARCHAR(15) NOT NULL,
    PRIMARY KEY (`ReceiptNo`),
    KEY `receipt_RECEIVEDBY_USERCODE` (`RECEIVEDBY_USERCODE`),
    KEY `receipt_AccountNo` (`AccountNo`),
    KEY `receipt_CollectorNo` (`CollectorNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `receiving` (
    `ReceivingID` BIGINT NOT NULL AUTO_INCREMENT,
    `Seq` INT,
    `ReceivedQuantity` DOUBLE NOT NULL,
    `IssuedQuantity` DOUBLE NOT NULL,
    `ReturnQuantity` DOUBLE,
    `Price` DOUBLE NOT NULL,
    `Percentage1` FLOAT NOT NULL,
    `Percentage2` FLOAT NOT NULL,
    `Percentage3` FLOAT NOT NULL,
    `Percentage4` FLOAT NOT NULL,
    `Percentage5` FLOAT NOT NULL,
    `Amount` DOUBLE NOT NULL,
    `PaidAmount` DOUBLE NOT NULL,
    `BatchNo` VARCHAR(255),
    `PreviousMileage` DOUBLE,
    `CurrentMileage` DOUBLE,
    `Memo` VARCHAR(100),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `PurchasingID` BIGINT,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `ReceivingNo` VARCHAR(45) NOT NULL,
    `ItemCode` VARCHAR(45) NOT NULL,
    `MemoNo` VARCHAR(20),
    PRIMARY KEY (`ReceivingID`),
    KEY `receiving_PurchasingID` (`PurchasingID`),
    KEY `receiving_ReceivingNo` (`ReceivingNo`),
    KEY `receiving_ItemCode` (`ItemCode`),
    KEY `receiving_MemoNo` (`MemoNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `receivingreturn` (
    `ReturnNo` VARCHAR(20) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`ReturnNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `receivingreturndetail` (
    `ReceivingReturnDetailID` BIGINT NOT NULL AUTO_INCREMENT,
    `Quantity` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `ReceivingID` BIGINT NOT NULL,
    `ReturnNo` VARCHAR(20) NOT NULL,
    PRIMARY KEY (`ReceivingReturnDetailID`),
    KEY `receivingreturndetail_ReceivingID` (`ReceivingID`),
    KEY `receivingreturndetail_ReturnNo` (`ReturnNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `receivingsummary` (
    `ReceivingNo` VARCHAR(45) NOT NULL,
    `DocumentDate` DATETIME NOT NULL,
    `DeliveryDate` DATETIME,
    `ActualReceivedDate` DATETIME,
    `ApprovedDate` DATETIME,
    `ContainerNo` VARCHAR(255),
    `CreatedDate` DATETIME,
    `UpdatedDate` DATETIME,
    `SiteCode` VARCHAR(15) NOT NULL,
    `TypeCode` VARCHAR(15),
    `TermCode` VARCHAR(15) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15),
    `UpdatedID` VARCHAR(15),
    `ReceiptNo` VARCHAR(45),
    `SupplierCode` VARCHAR(15),
    `ProjectID` INT,
    `ReceivedBy` VARCHAR(15),
    `PreparedBy` VARCHAR(15) NOT NULL,
    `ApprovedBy` VARCHAR(15),
    `ShipperCode` VARCHAR(15),
    `CustomerCode` VARCHAR(15),
    `Remarks` VARCHAR(255),
    PRIMARY KEY (`ReceivingNo`),
    KEY `receivingsummary_SiteCode` (`SiteCode`),
    KEY `receivingsummary_TypeCode` (`TypeCode`),
    KEY `receivingsummary_TermCode` (`TermCode`),
    KEY `receivingsummary_SupplierCode` (`SupplierCode`),
    KEY `receivingsummary_ProjectID` (`ProjectID`),
    KEY `receivingsummary_ReceivedBy` (`ReceivedBy`),
    KEY `receivingsummary_PreparedBy` (`PreparedBy`),
    KEY `receivingsummary_ApprovedBy` (`ApprovedBy`),
    KEY `receivingsummary_ShipperCode` (`ShipperCode`),
    KEY `receivingsummary_CustomerCode` (`CustomerCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `refund` (
    `RefundNo` VARCHAR(255) NOT NULL,
    `RefundDate` DATETIME NOT NULL,
    `Amount` FLOAT NOT NULL,
    `Bank` VARCHAR(255),
    `CheckNo` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `AccountNo` VARCHAR(15) NOT NULL,
    PRIMARY KEY (`RefundNo`),
    KEY `refund_AccountNo` (`AccountNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `request` (
    `RequestID` BIGINT NOT NULL AUTO_INCREMENT,
    `Quantity` DOUBLE NOT NULL,
    `RequestedQty` DOUBLE NOT NULL,
    `Ordered` DOUBLE NOT NULL,
    `Price` DOUBLE NOT NULL,
    `Amount` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `Remarks` VARCHAR(100),
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `ItemCode` VARCHAR(45) NOT NULL,
    `RequestNo` VARCHAR(20) NOT NULL,
    `SalesOrderID` BIGINT,
    `Status` CHAR(1) NOT NULL,
    PRIMARY KEY (`RequestID`),
    KEY `request_ItemCode` (`ItemCode`),
    KEY `request_RequestNo` (`RequestNo`),
    KEY `request_SalesOrderID` (`SalesOrderID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `requestsummary` (
    `RequestNo` VARCHAR(20) NOT NULL,
    `RequestDate` DATE NOT NULL,
    `DateNeeded` DATE NOT NULL,
    `Remarks` VARCHAR(100),
    `Status` CHAR(1) NOT NULL,
    `ApprovedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `ProjectID` INT NOT NULL,
    `SupplierCode` VARCHAR(15),
    `PreparedBy` VARCHAR(15) NOT NULL,
    `ApprovedBy` VARCHAR(15),
    PRIMARY KEY (`RequestNo`),
    KEY `requestsummary_ProjectID` (`ProjectID`),
    KEY `requestsummary_SupplierCode` (`SupplierCode`),
    KEY `requestsummary_PreparedBy` (`PreparedBy`),
    KEY `requestsummary_ApprovedBy` (`ApprovedBy`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;
-- Deleting a purchase request (BaseForm.performDelete) removes only the header: its lines go with it.
ALTER TABLE `request` ADD CONSTRAINT `fk_request_RequestNo` FOREIGN KEY (`RequestNo`) REFERENCES `requestsummary` (`RequestNo`) ON DELETE CASCADE;

CREATE TABLE `salesman` (
    `SalesManCode` VARCHAR(15) NOT NULL,
    `SalesManName` VARCHAR(100),
    `ContactNo` VARCHAR(45),
    `Commission` FLOAT,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SalesManCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `salesmanager` (
    `SalesManagerNo` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Status` CHAR(1) NOT NULL,
    `SpouseID` INT,
    `SalesManagerID` INT NOT NULL,
    `Commission` FLOAT,
    PRIMARY KEY (`SalesManagerNo`),
    KEY `salesmanager_SpouseID` (`SpouseID`),
    KEY `salesmanager_SalesManagerID` (`SalesManagerID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `salesorder` (
    `SalesOrderID` BIGINT NOT NULL AUTO_INCREMENT,
    `SalesOrderNo` VARCHAR(45) NOT NULL,
    `ItemCode` VARCHAR(45),
    `OrderQuantity` DOUBLE NOT NULL,
    `RequestQuantity` DOUBLE NOT NULL,
    `ReceivedQuantity` DOUBLE NOT NULL,
    `Price` DOUBLE NOT NULL,
    `Percentage1` FLOAT NOT NULL,
    `Percentage2` FLOAT NOT NULL,
    `Percentage3` FLOAT NOT NULL,
    `Percentage4` FLOAT NOT NULL,
    `Percentage5` FLOAT NOT NULL,
    `Amount` DOUBLE NOT NULL,
    `Days` DOUBLE NOT NULL,
    `OriginalQuantity` DOUBLE NOT NULL,
    `OriginalDays` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SalesOrderID`),
    KEY `salesorder_SalesOrderNo` (`SalesOrderNo`),
    KEY `salesorder_ItemCode` (`ItemCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `salesordersummary` (
    `SalesOrderNo` VARCHAR(45) NOT NULL,
    `CustomerCode` VARCHAR(15) NOT NULL,
    `OrderDate` DATETIME NOT NULL,
    `TermCode` VARCHAR(15),
    `Remarks` VARCHAR(255),
    `PreparedBy` VARCHAR(15) NOT NULL,
    `ApprovedBy` VARCHAR(15),
    `ApprovedDate` DATETIME,
    `Status` CHAR(1) NOT NULL,
    `ItemNo` VARCHAR(255),
    `WorkItem` VARCHAR(255),
    `WorkDescription` VARCHAR(255),
    `AssumedQuantity` DOUBLE,
    `Unit` VARCHAR(45),
    `MaterialUnitCost` DOUBLE,
    `LaborUnitCost` DOUBLE,
    `EquipmentUnitCost` DOUBLE,
    `OCM` FLOAT,
    `Profit` FLOAT,
    `Vat` FLOAT,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `DivisionCode` VARCHAR(255),
    PRIMARY KEY (`SalesOrderNo`),
    KEY `salesordersummary_CustomerCode` (`CustomerCode`),
    KEY `salesordersummary_TermCode` (`TermCode`),
    KEY `salesordersummary_PreparedBy` (`PreparedBy`),
    KEY `salesordersummary_ApprovedBy` (`ApprovedBy`),
    KEY `salesordersummary_DivisionCode` (`DivisionCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `series` (
    -- 45, not 15: form/BaseForm.java generateTransactionSeries builds "<code>yyyyMM-<SiteCode>-"
    `SeriesCode` VARCHAR(45) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `SeriesLength` INT NOT NULL,
    `SeriesDesc` VARCHAR(45) NOT NULL,
    `LastSeries` BIGINT NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    PRIMARY KEY (`SeriesCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `setting` (
    `SettingID` INT NOT NULL,
    `CompanyName` VARCHAR(100),
    `Address` VARCHAR(255),
    `TelephoneNo` VARCHAR(45),
    `StartDate` DATETIME,
    `EndDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SettingID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `shipper` (
    `ShipperCode` VARCHAR(15) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`ShipperCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `site` (
    `SiteCode` VARCHAR(15) NOT NULL,
    `SiteName` VARCHAR(45) NOT NULL,
    `CompanyName` VARCHAR(45) NOT NULL,
    `Address1` VARCHAR(45) NOT NULL,
    `Address2` VARCHAR(45) NOT NULL,
    `TelephoneNo` VARCHAR(45) NOT NULL,
    `CounterCopy` SMALLINT,
    `ReturnCopy` SMALLINT,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SiteCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `subaccount` (
    `SubaccountID` INT NOT NULL AUTO_INCREMENT,
    `SubaccountDesc` VARCHAR(100) NOT NULL,
    `SubaccountNo` VARCHAR(255) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255) NOT NULL,
    `UpdatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SubaccountID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `subdivision` (
    `SubdivisionCode` VARCHAR(15) NOT NULL,
    `SubdivisionName` VARCHAR(45) NOT NULL,
    -- nullable: the Phase form (form/master/SubdivisionMaster.java, panel/SubdivisionPanel.java) has no Location field
    `Location` VARCHAR(45),
    `Detail1` VARCHAR(100),
    `Detail2` VARCHAR(100),
    `Detail3` VARCHAR(100),
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `SiteCode` VARCHAR(15) NOT NULL,
    PRIMARY KEY (`SubdivisionCode`),
    KEY `subdivision_SiteCode` (`SiteCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `subsidiary` (
    `SubsidiaryID` INT NOT NULL AUTO_INCREMENT,
    `SubsidiaryCode` VARCHAR(45),
    `SubsidiaryName` VARCHAR(100) NOT NULL,
    `SubsidiaryTypeID` INT,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255) NOT NULL,
    `UpdatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `Address` VARCHAR(255),
    `ContactNo` VARCHAR(45),
    `Payee` VARCHAR(100),
    `Representative` VARCHAR(100),
    `Terms` INT,
    PRIMARY KEY (`SubsidiaryID`),
    KEY `subsidiary_SubsidiaryTypeID` (`SubsidiaryTypeID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `subsidiarytype` (
    `SubsidiaryTypeID` INT NOT NULL AUTO_INCREMENT,
    `SubsidiarytypeDesc` VARCHAR(100) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255) NOT NULL,
    `UpdatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SubsidiaryTypeID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `supplier` (
    `SupplierCode` VARCHAR(15) NOT NULL,
    `SupplierName` VARCHAR(100),
    `Address` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`SupplierCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `surcharges` (
    `SurchargesNo` VARCHAR(255) NOT NULL,
    `RequestDate` DATETIME NOT NULL,
    `ReleaseDate` DATETIME,
    `Type` CHAR(1) NOT NULL,
    `Amount` FLOAT NOT NULL,
    `Percentage` FLOAT,
    `ReferralName` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `AccountNo` VARCHAR(15) NOT NULL,
    `SalesManCode` VARCHAR(15),
    `TotalSurcharges` DOUBLE,
    PRIMARY KEY (`SurchargesNo`),
    KEY `surcharges_AccountNo` (`AccountNo`),
    KEY `surcharges_SalesManCode` (`SalesManCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `system` (
    `SystemID` INT NOT NULL AUTO_INCREMENT,
    `Version` VARCHAR(10) NOT NULL,
    `Year` INT,
    PRIMARY KEY (`SystemID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `terms` (
    `TermCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `TermDesc` VARCHAR(45) NOT NULL,
    `NumberOfDays` INT NOT NULL,
    `ReferenceDate` CHAR(1) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Increase` DOUBLE,
    `InterestTwentyDp` DOUBLE,
    `InterestZeroDp` DOUBLE,
    `Discount` DOUBLE,
    `AtNeedIncrease` DOUBLE,
    PRIMARY KEY (`TermCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `transactiontype` (
    `TypeCode` VARCHAR(15) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`TypeCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `transfer` (
    `TransferID` BIGINT NOT NULL AUTO_INCREMENT,
    `TransferNo` VARCHAR(20) NOT NULL,
    `RequestID` BIGINT,
    `ItemCode` VARCHAR(45) NOT NULL,
    `Quantity` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`TransferID`),
    KEY `transfer_TransferNo` (`TransferNo`),
    KEY `transfer_RequestID` (`RequestID`),
    KEY `transfer_ItemCode` (`ItemCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `transfersummary` (
    `TransferNo` VARCHAR(20) NOT NULL,
    `TransferDate` DATE NOT NULL,
    `Remarks` VARCHAR(255),
    `ShippingInfo` VARCHAR(255),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `SiteCode1` VARCHAR(15) NOT NULL,
    `SiteCode2` VARCHAR(15) NOT NULL,
    `PreparedBy` VARCHAR(15) NOT NULL,
    `ApprovedBy` VARCHAR(15),
    `ApprovedDate` DATETIME,
    PRIMARY KEY (`TransferNo`),
    KEY `transfersummary_SiteCode1` (`SiteCode1`),
    KEY `transfersummary_SiteCode2` (`SiteCode2`),
    KEY `transfersummary_PreparedBy` (`PreparedBy`),
    KEY `transfersummary_ApprovedBy` (`ApprovedBy`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `type` (
    `TypeCode` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `TypeDesc` VARCHAR(45) NOT NULL,
    `Mcf` DOUBLE,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    PRIMARY KEY (`TypeCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `unitofmeasure` (
    `UnitOfMeasureCode` VARCHAR(15) NOT NULL,
    `UnitOfMeasureDesc` VARCHAR(45) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`UnitOfMeasureCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `usergroup` (
    `GroupCode` VARCHAR(15) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`GroupCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `user` (
    `UserCode` VARCHAR(15) NOT NULL,
    `Password` VARCHAR(45) NOT NULL,
    `LastName` VARCHAR(45),
    `FirstName` VARCHAR(45),
    `MiddleName` VARCHAR(45),
    `GroupCode` VARCHAR(15) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`UserCode`),
    KEY `user_GroupCode` (`GroupCode`),
    CONSTRAINT `fk_user_GroupCode` FOREIGN KEY (`GroupCode`) REFERENCES `usergroup` (`GroupCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `usergroupaccess` (
    `UsergroupAccessID` INT NOT NULL AUTO_INCREMENT,
    `GroupCode` VARCHAR(15) NOT NULL,
    `AccessCode` VARCHAR(100) NOT NULL,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`UsergroupAccessID`),
    KEY `usergroupaccess_GroupCode` (`GroupCode`),
    KEY `usergroupaccess_AccessCode` (`AccessCode`),
    CONSTRAINT `fk_usergroupaccess_GroupCode` FOREIGN KEY (`GroupCode`) REFERENCES `usergroup` (`GroupCode`),
    CONSTRAINT `fk_usergroupaccess_AccessCode` FOREIGN KEY (`AccessCode`) REFERENCES `access` (`AccessCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `voucher` (
    `TransactionID` INT NOT NULL AUTO_INCREMENT,
    `SubsidiaryID` INT,
    `AccountID` INT,
    `ReferenceID` INT,
    `TransactionNo` VARCHAR(25),
    `Nature` VARCHAR(255) NOT NULL,
    `Amount` DOUBLE NOT NULL,
    -- nullable: native INSERTs (common/Accounting.java:95, :117, :237, :259, :397) and form/transaction/VoucherEntry.java rows leave DueDate, Reference, Explanation out
    `DueDate` DATETIME,
    `Reference` VARCHAR(100),
    `Explanation` VARCHAR(250),
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(255) NOT NULL,
    `UpdatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `PaymentType` VARCHAR(255),
    `Bank` VARCHAR(255),
    `CheckNo` VARCHAR(255),
    `Seq` INT,
    `ApprovedBy` VARCHAR(15),
    `ApprovedDate` DATETIME,
    `HouseaccountID` BIGINT,
    `InitialPayment` INT,
    PRIMARY KEY (`TransactionID`),
    KEY `voucher_SubsidiaryID` (`SubsidiaryID`),
    KEY `voucher_AccountID` (`AccountID`),
    KEY `voucher_ReferenceID` (`ReferenceID`),
    KEY `voucher_TransactionNo` (`TransactionNo`),
    KEY `voucher_ApprovedBy` (`ApprovedBy`),
    KEY `voucher_HouseaccountID` (`HouseaccountID`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `vouchersummary` (
    `TransactionNo` VARCHAR(25) NOT NULL,
    `TransactionDate` DATETIME NOT NULL,
    `SubsidiaryID` INT,
    -- nullable: the native INSERTs of common/Accounting.java (:73, :205, :371) and JPA-made rows leave it out
    `DocumentNo` VARCHAR(100),
    `Particulars` VARCHAR(250),
    `PreparedBy` VARCHAR(15),
    -- Posted, Terms, Paid, Printed: NOT NULL DEFAULT 0; the native INSERTs give only TransactionNo, TransactionDate, SubsidiaryID, PreparedBy, CreatedID, CreatedDate
    `Posted` TINYINT(1) NOT NULL DEFAULT 0,
    `CreatedID` VARCHAR(255) NOT NULL,
    `UpdatedID` VARCHAR(255),
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `Terms` INT NOT NULL DEFAULT 0,
    `Representative` VARCHAR(255),
    `Paid` TINYINT(1) NOT NULL DEFAULT 0,
    `ApprovedBy` VARCHAR(15),
    `ApprovedDate` DATETIME,
    `Printed` TINYINT(1) NOT NULL DEFAULT 0,
    `PrintBy` VARCHAR(15),
    `PrintDate` DATETIME,
    PRIMARY KEY (`TransactionNo`),
    KEY `vouchersummary_SubsidiaryID` (`SubsidiaryID`),
    KEY `vouchersummary_PreparedBy` (`PreparedBy`),
    KEY `vouchersummary_ApprovedBy` (`ApprovedBy`),
    KEY `vouchersummary_PrintBy` (`PrintBy`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `withdrawal` (
    `WithdrawalID` BIGINT NOT NULL AUTO_INCREMENT,
    `Seq` INT,
    `ReleasedQuantity` DOUBLE NOT NULL,
    `ReceivedQuantity` DOUBLE,
    `ReturnQuantity` DOUBLE,
    `VariancePercent` FLOAT,
    `Price` DOUBLE NOT NULL,
    `PaidAmount` DOUBLE NOT NULL,
    `Percentage1` FLOAT NOT NULL,
    `Percentage2` FLOAT NOT NULL,
    `Percentage3` FLOAT NOT NULL,
    `Percentage4` FLOAT NOT NULL,
    `Percentage5` FLOAT NOT NULL,
    `Direct1` DOUBLE NOT NULL,
    `Amount` DOUBLE NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedDate` DATETIME,
    `CreatedID` VARCHAR(15) NOT NULL,
    `UpdatedID` VARCHAR(15),
    `Memo` VARCHAR(100),
    `WithdrawalNo` VARCHAR(255) NOT NULL,
    `ReceivingID` BIGINT NOT NULL,
    `SalesOrderID` BIGINT NOT NULL,
    `ItemCode` VARCHAR(45),
    `MemoNo` VARCHAR(20),
    `SiteCodeDetail` VARCHAR(15),
    `Commission` VARCHAR(255) NOT NULL,
    `CommissionAmt` DOUBLE NOT NULL,
    `Net` DOUBLE,
    PRIMARY KEY (`WithdrawalID`),
    KEY `withdrawal_WithdrawalNo` (`WithdrawalNo`),
    KEY `withdrawal_ReceivingID` (`ReceivingID`),
    KEY `withdrawal_SalesOrderID` (`SalesOrderID`),
    KEY `withdrawal_ItemCode` (`ItemCode`),
    KEY `withdrawal_MemoNo` (`MemoNo`),
    KEY `withdrawal_SiteCodeDetail` (`SiteCodeDetail`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `withdrawalreturn` (
    `ReturnNo` VARCHAR(20) NOT NULL,
    `ReturnDate` DATETIME NOT NULL,
    `SiteCode` VARCHAR(15) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    PRIMARY KEY (`ReturnNo`),
    KEY `withdrawalreturn_SiteCode` (`SiteCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `withdrawalreturndetail` (
    `WithdrawalReturnDetailID` BIGINT NOT NULL AUTO_INCREMENT,
    `Quantity` DOUBLE NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `RejectID` BIGINT,
    `WithdrawalID` BIGINT NOT NULL,
    `ReturnNo` VARCHAR(20) NOT NULL,
    PRIMARY KEY (`WithdrawalReturnDetailID`),
    KEY `withdrawalreturndetail_RejectID` (`RejectID`),
    KEY `withdrawalreturndetail_WithdrawalID` (`WithdrawalID`),
    KEY `withdrawalreturndetail_ReturnNo` (`ReturnNo`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;

CREATE TABLE `withdrawalsummary` (
    `WithdrawalNo` VARCHAR(255) NOT NULL,
    `SiteCode` VARCHAR(15) NOT NULL,
    `DocumentNo` VARCHAR(255),
    `DocumentDate` DATETIME NOT NULL,
    `DeliveryDate` DATETIME,
    `ApprovedDate` DATETIME,
    `TypeCode` VARCHAR(15),
    `Discount` FLOAT,
    `EWT` TINYINT(1) NOT NULL,
    `StatementNo` VARCHAR(255),
    `Remarks` VARCHAR(255),
    `StatementDate` DATE,
    `CounterNo` VARCHAR(255),
    `ShippingDate` DATE,
    `Vessel` VARCHAR(255),
    `BillOfLading` VARCHAR(255),
    `CommissionNo` VARCHAR(255),
    `PONo` VARCHAR(255),
    `VoyageNo` VARCHAR(255),
    `Freight` DOUBLE,
    `Handling` DOUBLE,
    `ReturnCopy` TINYINT(1),
    `ActualAmount` DOUBLE,
    `Status` CHAR(1) NOT NULL,
    `CreatedID` VARCHAR(15) NOT NULL,
    `CreatedDate` DATETIME NOT NULL,
    `UpdatedID` VARCHAR(15),
    `UpdatedDate` DATETIME,
    `TermCode` VARCHAR(15) NOT NULL,
    `ApprovedBy` VARCHAR(15),
    `PreparedBy` VARCHAR(15) NOT NULL,
    `CustomerCode` VARCHAR(15),
    `SalesManCode` VARCHAR(15),
    `DiscountCode1` VARCHAR(45),
    `DiscountCode2` VARCHAR(45),
    `BankCode` VARCHAR(15) NOT NULL,
    `CheckNo` VARCHAR(45),
    `DepositDate` DATETIME,
    PRIMARY KEY (`WithdrawalNo`),
    KEY `withdrawalsummary_SiteCode` (`SiteCode`),
    KEY `withdrawalsummary_TypeCode` (`TypeCode`),
    KEY `withdrawalsummary_TermCode` (`TermCode`),
    KEY `withdrawalsummary_ApprovedBy` (`ApprovedBy`),
    KEY `withdrawalsummary_PreparedBy` (`PreparedBy`),
    KEY `withdrawalsummary_CustomerCode` (`CustomerCode`),
    KEY `withdrawalsummary_SalesManCode` (`SalesManCode`),
    KEY `withdrawalsummary_DiscountCode1` (`DiscountCode1`),
    KEY `withdrawalsummary_DiscountCode2` (`DiscountCode2`),
    KEY `withdrawalsummary_BankCode` (`BankCode`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COLLATE=utf8mb4_general_ci;
