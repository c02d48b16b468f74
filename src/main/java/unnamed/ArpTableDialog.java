/*
 * Shows a dialog that reads rows of a device table over SNMP and lists them in a sortable table
 * with the three columns named in columnNames. The constructor builds three Variable requests
 * under arpTableOid. Each request shares the same RowTable and feeds its own receiver: timer, an
 * IndexAction on column 0, and ipColumn on column 1. refresh empties the table and steps through
 * the device table with getNext until fewer than all three requests are answered. On each step
 * where the timer value equals sessionId, lookupVendor turns the address held by ipColumn into a
 * vendor name, which is added to column 2.
 */
package unnamed;

public class ArpTableDialog extends BaseDialog
{
	/**
	 * Session obtained from the dialog in the constructor; refresh calls getNext on it with all
	 * three requests, and its help key is set from initArgs[2].
	 */
	public ConfigFields arpTable;
	/**
	 * Device view from the AppContext; its channel count decides whether the title ends with the
	 * help key or the device name.
	 */
	public ChannelView arpInfo;
	/**
	 * Three slots, one per request built in the constructor; refresh compares getNext's result
	 * with requests.length, so the array size and the number of assigned requests must stay equal.
	 */
	public Variable[] requests = new Variable[3];
	public AbsoluteLayout layout = new AbsoluteLayout();
	public IntArrayValue updater = new IntArrayValue();
	/**
	 * Taken from initArgs[0]; refresh handles a row only when the value received by timer equals
	 * this number.
	 */
	public int sessionId;
	/**
	 * Base OID shared by all three requests; the constructor appends sub-identifiers 1, 3 and 2 to
	 * it through OidPath.
	 */
	public final String arpTableOid = ".1.3.6.1.2.1.4.22.1";
	/**
	 * Column order matters elsewhere: index 0 gets the IndexAction, index 1 (headed "MAC Address")
	 * is fed by ipColumn, and index 2 (headed "Vendor") is filled by refresh.
	 */
	public String[] columnNames = new String[] { "IP Address", "MAC Address", "Vendor" };
	/**
	 * Declared after columnNames and before ipColumn because field initializers run in declaration
	 * order; moving it would pass null into RowTable or ArpColumnRefresher.
	 */
	public RowTable table = new RowTable(columnNames);
	/**
	 * Receiver for sub-identifier 1 of arpTableOid; refresh reads its value after each getNext and
	 * compares it with sessionId.
	 */
	public LongValue timer = new LongValue();
	/**
	 * Receiver for sub-identifier 2, bound to table column 1; refresh passes its value to
	 * lookupVendor.
	 */
	public ArpColumnRefresher ipColumn = new ArpColumnRefresher(table, 1);
	/**
	 * Lookup table of short name, numeric code and description, searched linearly by lookupVendor.
	 * The first entry whose code matches wins, so a later entry with the same code is never
	 * returned. The order is not sorted, so the search must stay linear. The final entry is the
	 * fallback returned when nothing matches, and entries whose description is " - " yield their
	 * short name instead.
	 */
	public VendorCode[] vendorCodes = new VendorCode[] {
	 new VendorCode("Omron ", 10, "Omron"),
	 new VendorCode("Cisco ", 12, "Cisco"),
	 new VendorCode("Fujtsu", 14, "Fujitsu"),
	 new VendorCode("NeXT  ", 15, "Next"),
	 new VendorCode("Sytek ", 16, "Sytek"),
	 new VendorCode("Tektrx", 17, "Tektronix"),
	 new VendorCode("DataPt", 21, "Datapoint Corporation"),
	 new VendorCode("Teklec", 23, "Tekelec"),
	 new VendorCode("WCC   ", 24, "Webster Computer Corporation"),
	 new VendorCode("AMD   ", 26, "AMD ?? FDDI"),
	 new VendorCode("Eagle ", 27, "Eagle"),
	 new VendorCode("Ctron ", 29, "Cabletron"),
	 new VendorCode("Diab  ", 32, "Diab Data AB, Sweden"),
	 new VendorCode("SC&C  ", 33, "SC&C"),
	 new VendorCode("VisTec", 34, "Visual Technology, Inc."),
	 new VendorCode("IMC   ", 41, "IMC ?"),
	 new VendorCode("TRW   ", 42, "TRW"),
	 new VendorCode("AXIL  ", 59, "AXIL (sun clone)"),
	 new VendorCode("Auspex", 60, "Auspex"),
	 new VendorCode("AT&T  ", 61, "AT&T"),
	 new VendorCode("Castel", 68, "Castelle Corporation"),
	 new VendorCode("ISC-BR", 70, "ISC-Bunker Ramo, An Olivetti Company"),
	 new VendorCode("Aprcot", 73, "Apricot Ltd."),
	 new VendorCode("Nokia ", 75, "Nokia Data Systems"),
	 new VendorCode("Lgcrft", 79, "Logicraft 386-Ware P.C. Emulator"),
	 new VendorCode("ODS   ", 82, "ODS"),
	 new VendorCode("AT&T  ", 85, "AT&T"),
	 new VendorCode("S&Koch", 90, "SK (Schneider & Koch or Syskonnect)"),
	 new VendorCode("RCE   ", 93, "RCE"),

	 new VendorCode("IANA  ", 94, "IANA"),
	 new VendorCode("Hnywll", 98, "Honeywell"),
	 new VendorCode("NwkGnl", 101, "Network General Corp."),
	 new VendorCode("MIPS  ", 107, "MIPS"),
	 new VendorCode("Case  ", 109, "Case Technology A/S"),
	 new VendorCode("ArtSft", 110, "Artisoft, Inc."),
	 new VendorCode("Interp", 119, "Interface - used by Omni"),
	 new VendorCode("Ardent", 122, "Ardent"),
	 new VendorCode("ReMach", 123, "Research Machines"),

	 new VendorCode("Linotr", 127, "Linotronic"),
	 new VendorCode("Intel ", 128, "Intel Corporation"),
	 new VendorCode("SynOpt", 129, "SynOptics Communications"),
	 new VendorCode("GtwCom", 134, "Gateway Communications, Inc."),
	 new VendorCode("Cayman", 137, "Cayman"),
	 new VendorCode("Jupitr", 142, "Jupiter"),
	 new VendorCode("Prteon", 147, "Proteon (bit-reversed from Token-Ring)"),
	 new VendorCode("Asante", 148, "Asante"),
	 new VendorCode("Sony-T", 149, "Sony/Tektronix"),
	 new VendorCode("Epoch ", 151, "Epoch"),
	 new VendorCode("CrsCom", 152, "Cross Com"),
	 new VendorCode("Amrstr", 159, "Ameristar Technology"),
	 new VendorCode("Sanyo ", 160, "Sanyo Electronics"),
	 new VendorCode("NAT   ", 163, "Network Application Technology"),
	 new VendorCode("Olicom", 193, " - "),

	 new VendorCode("HP EON", 198, "H-P Intlgnt Networks Oper (EON)"),
	 new VendorCode("SBE   ", 210, "Short Band Engineering"),
	 new VendorCode("Sanyo ", 160, "Sanyo"),
	 new VendorCode("Wllflt", 162, "Wellfleet"),
	 new VendorCode("NwAppT", 163, "Network Application Technology"),
	 new VendorCode("Acorn ", 164, "Acorn"),
	 new VendorCode("CSC   ", 165, "Compatible Systems Corporation"),

	 new VendorCode("NwkGnl", 166, "Network General Corp. (TokenRing addr)"),
	 new VendorCode("NCD   ", 167, "Network Computing Devices, Inc."),
	 new VendorCode("Strtus", 168, "Stratus Computer, Inc."),
	 new VendorCode("NSC   ", 169, "Network Systems Corp."),
	 new VendorCode("Xerox ", 170, "Xerox\t  Xerox machines"),
	 new VendorCode("Apollo", 172, "Apollo"),

	 new VendorCode("RND   ", 176, "RAD Network Devices Ltd."),
	 new VendorCode("Cimlin", 179, "CIMlinc"),
	 new VendorCode("Edimax", 180, "Edimax"),
	 new VendorCode("Dtblty", 181, "Datability Terminal Servers"),
	 new VendorCode("Dove  ", 183, "Dove Fastnet"),
	 new VendorCode("TriDat", 187, "Tri-Data Ethernet"),
	 new VendorCode("CMC   ", 188, "CMC Allen-Bradley"),
	 new VendorCode("WstDig", 192, "Western Digital"),
	 new VendorCode("HP INO", 198, "H-P Intlgnt Networks Operration"),


	 new VendorCode("Altos ", 200, "Altos"),
	 new VendorCode("EMULEX", 201, "EMULEX Corporation (Costa Mesa, CA)"),
	 new VendorCode("Emulex", 201, "Emulex (terminal servers)"),
	 new VendorCode("CompuS", 203, "Compu Shack"),
	 new VendorCode("Devcon", 208, "Develcon"),
	 new VendorCode("Adaptc", 209, "Adaptec, Inc.'Nodem' product"),
	 new VendorCode("PureDt", 212, "PureData"),

	 new VendorCode("DartmC", 215, "Dartmouth College (NED Router)"),
	 new VendorCode("Novell", 216, "Novell"),
	 new VendorCode("Gould ", 221, "Gould"),
	 new VendorCode("UniGph", 222, "Unigraph"),

	 new VendorCode("Acer  ", 226, "Acer Counterpoint"),
	 new VendorCode("Accton", 232, "Accton Technology Corporation"),
	 new VendorCode("Alantc", 239, "Alantec"),
	 new VendorCode("Samsng", 240, "Samsung"),
	 new VendorCode("Gandlf", 243, "Gandalf"),
	 new VendorCode("AliedT", 244, "Allied Telesis, Inc."),
	 new VendorCode("Madge ", 246, "Madge Systems"),

	 new VendorCode("HighLH", 253, "High Level Hardware (Orion, UK)"),
	 new VendorCode("BBNInt", 258, "BBN internal usage (not registered)"),
	 new VendorCode("IEE802", 323, "IEEE 802"),

	 new VendorCode("NDC   ", 355, "NDC (National Datacomm Corporation)"),
	 new VendorCode("W&G   ", 360, "W&G (Wandel & Goltermann)"),
	 new VendorCode("TCnrad", 456, "Thomas Conrad Corp."),

	 new VendorCode("BBNInt", 1030, "BBN internal usage (not registered)"),
	 new VendorCode("Intrln", 1793, "Interlan, Inc."),
	 new VendorCode("FiberM", 2129, "Fibermux"),
	 new VendorCode("Frmilb", 2133, "Fermilab"),
	 new VendorCode("Xircom", 2247, "Xircom"),
	 new VendorCode("Kabel ", 5888, "Kabel"),
	 new VendorCode("Cresc ", 16395, "Crenscendo"),

	 new VendorCode("Sonic ", 16400, "Sonic - Mac Ethernet interfaces"),
	 new VendorCode("Ascom ", 16405, "Ascom"),
	 new VendorCode("Sigma ", 16423, "Sigma"),
	 new VendorCode("XDI   ", 16431, "XDI"),
	 new VendorCode("Eagle ", 16533, "Eagle Technologies"),
	 new VendorCode("DigiBd", 16541, "DigiBoard Ethernet-ISDN bridges"),
	 new VendorCode("Micom ", 16581, "Micom Communications Corp."),
	 new VendorCode("Fibnet", 16582, "Fibernet Research"),
	 new VendorCode("Milan ", 16584, "Milan Technology Corp."),
	 new VendorCode("Cscade", 16635, "Cascade Communications Corp."),
	 new VendorCode("SatelC", 24710, "Satelcom MegaPac (UK)"),
	 new VendorCode("3Com  ", 24716, "3Com"),
	 new VendorCode("SMC   ", 32783, "SMC (Standard Microsystem Corp.)"),
	 new VendorCode("Comdor", 32784, "Commodore, esp. Amiga"),
	 new VendorCode("PFU   ", 32791, "PFU Limited (Japan)"),
	 new VendorCode("Dayna ", 32793, "Dayna Comm. 'Etherprint'product"),
	 new VendorCode("Kodiak", 32795, "Kodiak Technology"),
	 new VendorCode("NBrdge", 32801, "NewBridge Networks"),
	 new VendorCode("Klpana", 32804, "Kalpana"),
	 new VendorCode("FastNt", 32808, "FastNet"),
	 new VendorCode("Mcrdyn", 32809, "Microdyne Corporation"),
	 new VendorCode("Xylogi", 32813, "Xylogics, Inc. annex terminal servers"),
	 new VendorCode("Plexcm", 32814, "Plexcom, Inc."),
	 new VendorCode("SMTGpl", 32820, "SMT-Goupil"),
	 new VendorCode("TechWk", 32821, "Technology Works"),
	 new VendorCode("Syner ", 32830, "Synernetics"),
	 new VendorCode("Hyunda", 32831, "Hyundai Electronics"),
	 new VendorCode("ADCFbr", 32849, "ADC Fibermux"),
	 new VendorCode("NtwPrf", 32850, "Network Professor"),
	 new VendorCode("Agilis", 32860, "Agilis"),
	 new VendorCode("FiberC", 32892, "FiberCom"),
	 new VendorCode("OkiDta", 32903, "Okidata"),
	 new VendorCode("Frontr", 32908, "Frontier Software Development"),
	 new VendorCode("HDS   ", 32918, "(Human Designed Systems)\tX terminals"),
	 new VendorCode("MicroT", 32929, "Microtest"),
	 new VendorCode("LnTrnx", 32931, "Lantronix"),
	 new VendorCode("Telebt", 32941, "Telebit"),
	 new VendorCode("NET   ", 32946, "NET (Network Equipment Technologies)"),
	 new VendorCode("IEEE  ", 32962, "IEEE 802.1 Committee"),
	 new VendorCode("Xircom", 32967, "Xircom"),
	 new VendorCode("CmpPrd", 32976, "Computer Products International"),
	 new VendorCode("Shiva ", 32979, "Shiva Corporation"),
	 new VendorCode("Chase ", 32980, "Chase Limited"),
	 new VendorCode("NuvoTe", 32982, "NuvoTech"),
	 new VendorCode("NwPeri", 32984, "Network Perifierals"),
	 new VendorCode("Opus  ", 33009, "Opus"),
	 new VendorCode("Zenith", 33015, "Zenith Communications Products"),
	 new VendorCode("Intel ", 36903, "Intel Corporation"),
	 new VendorCode("Intel ", 41161, "Intel Corporation"),
	 new VendorCode("Intel ", 43520, "Intel Corporation"),
	 new VendorCode("LANNET", 45183, "LANNET"),
	 new VendorCode("CPI   ", 45264, "Computer Products International"),
	 new VendorCode("3Com  ", 49292, "3Com"),
	 new VendorCode("CMC   ", 53023, "CMC Rockwell (Masscomp,SiliconG,Prime"),
	 new VendorCode("Intel ", 53431, "Intel Corporation"),
	 new VendorCode("U-B   ", 56576, "Ungerman-Bass"),
	 new VendorCode("U-B01 ", 56577, "Ungerman-Bass"),
	 new VendorCode("U-B   ", 56584, "Ungermann-Bass"),
	 
     new VendorCode("CMC   ", 184095, "CMC"),
	 new VendorCode("BusTec", 190163, "BusTec"),

	 new VendorCode("3Com/B", 0x80002, "3Com (Formerly Bridge)"),
	 new VendorCode("ACC   ", 0x80003, "ACC (Advanced Computer Communications)"),
	 new VendorCode("Symblx", 0x80005, "Symbolics Symbolics LISP machines"),
	 new VendorCode("TD    ", 0x80006, "Tandberg Data"),
	 new VendorCode("Apple ", 0x80007, "Apple"),
	 new VendorCode("BBN   ", 0x80008, "BBN"),
	 new VendorCode("HP    ", 0x80009, "Hewlett Packard"),
	 new VendorCode("Nestar", 0x8000A, "Nestar Systems"),
	 new VendorCode("Unisys", 0x8000B, "Unisys"),
	 new VendorCode("ICL   ", 0x8000D, "ICL"),
	 new VendorCode("NCR   ", 0x8000E, "NCR"),
	 new VendorCode("SMC   ", 0x8000F, "SMC (Standard Microsystems Corp.)"),
	 new VendorCode("AT&T  ", 0x80010, "AT&T"),
	 new VendorCode("Tktrnx", 0x80011, "Tektronix"),
	 new VendorCode("Exceln", 0x80014, "Excelan"),
	 new VendorCode("NSC   ", 0x80017, "Network System Corp."),
	 new VendorCode("DG    ", 0x8001B, "DG"),
	 new VendorCode("Sharp ", 0x8001F, "Sharp"),
	 new VendorCode("DtaG A", 0x8001A, "Data General"),
	 new VendorCode("Tiara ", 0x8001A, "Tiara"),
	 new VendorCode("DtaG B", 0x8001B, "Data General"),
	 new VendorCode("Apollo", 0x8001E, "Apollo"),
	 new VendorCode("Sharp ", 0x8001F, "Sharp"),
	 new VendorCode("Sun   ", 0x80020, "Sun machines"),
	 new VendorCode("NBI   ", 0x80022, "NBI"),
	 new VendorCode("Denso ", 0x80023, "Matsushita Denso"),
	 new VendorCode("CDC   ", 0x80025, "CDC"),
	 new VendorCode("NorskD", 0x80026, "Norsk Data (Nord)"),
	 new VendorCode("PCSCmp", 0x80027, "PCS Computer Systems GmbH"),
	 new VendorCode("TI    ", 0x80028, "Texas Instruments"),
	 new VendorCode("DEC   ", 0x8002B, "Digital Equipment Corp"),
	 new VendorCode("Mtaphr", 0x8002E, "Metaphor"),
	 new VendorCode("Prime ", 0x8002F, "Prime Computer Prime 50-Series LHC300"),
	 new VendorCode("Intrgr", 0x80036, "Intergraph\tCAE stations"),
	 new VendorCode("FujiXe", 0x80037, "Fujitsi-Xerox"),
	 new VendorCode("Bull  ", 0x80038, "Bull"),
	 new VendorCode("Spider", 0x80039, "Spider Systems"),
	 new VendorCode("CdNetx", 0x8003D, "Cadnetix"),
	 new VendorCode("Motrla", 0x8003E, "Motorola"),
	 new VendorCode("DCA   ", 0x80041, "DCA Digital Comm. Assoc."),
	 new VendorCode("DSystm", 0x80044, "David Systems"),
	 new VendorCode("Xylogi", 0x80045, "Xylogics"),
	 new VendorCode("Sony  ", 0x80046, "Sony"),
	 new VendorCode("Sequnt", 0x80047, "Sequent"),
	 new VendorCode("Univtn", 0x80049, "Univation"),
	 new VendorCode("Encore", 0x8004C, "Encore"),
	 new VendorCode("BICC  ", 0x8004E, "BICC"),
	 new VendorCode("Xprdta", 0x80051, "Experdata"),
	 new VendorCode("Stanfd", 0x80056, "Stanford University"),
	 new VendorCode("E&S   ", 0x80057, "Evans & Sutherland (?)"),
	 new VendorCode("DEC-20", 0x80058, "???"),
	 new VendorCode("IBM   ", 0x8005A, "(bit-reversed from Token-Ring)"),
	 new VendorCode("ComDes", 0x80067, "ComDesign"),
	 new VendorCode("Ridge ", 0x80068, "Ridge"),
	 new VendorCode("SilGrf", 0x80069, "Silicon Graphics"),
	 new VendorCode("AT&T  ", 0x8006A, "AT&T"),
	 new VendorCode("Cnrrnt", 0x8006E, "Concurrent Computers"),
	 new VendorCode("Mitsub", 0x80070, "Mitsubishi"),
	 new VendorCode("Casio ", 0x80074, "Casio"),
	 new VendorCode("DDE   ", 0x80075, "DDE (Danish Data Elektronik A/S)"),
	 new VendorCode("Retix ", 0x80077, "TSL (now Retix)"),
	 new VendorCode("SilicG", 0x80079, "Silicon Graphics"),
	 new VendorCode("Vtalnk", 0x8007C, "Vitalink"),
	 new VendorCode("XIOS  ", 0x80080, "XIOS"),
	 new VendorCode("CROSEL", 0x80081, "Crosfield Electronics"),
	 new VendorCode("Seiko ", 0x80083, "Seiko Denshi"),
	 new VendorCode("Imagen", 0x80086, "Imagen/QMS"),
	 new VendorCode("Xyplex", 0x80087, "Xyplex"),
	 new VendorCode("Kinetx", 0x80089, "Kinetics AppleTalk-Ethernet inteface"),
	 new VendorCode("Pyramd", 0x8008B, "Pyramid"),
	 new VendorCode("Xyvisn", 0x8008D, "XyVision"),
	 new VendorCode("Tandem", 0x8008E, "Tandem Computers"),
	 new VendorCode("Chpcom", 0x8008F, "Chipcom Corp."),
	 new VendorCode("Retix ", 0x80090, "Retix"),

	 new VendorCode("IBM   ", 0x10005A, "(not bit-reversed from Token-Ring)"),
	 new VendorCode("DEC   ", 0x1000D4, "DEC"),
	 new VendorCode("ApplUX", 0x1000E0, "Apple A/UX (modified addr for lic."),
	 new VendorCode("HDS???", 0x484453, "HDS ???"),
	 new VendorCode("IBM   ", 0x660000, "IBM"),
        
	 new VendorCode("AT&Tbg", 0x800010, "AT & T [misrepresentation of 080010]"),
	 new VendorCode("DEC-  ", 0xA80000, "DEC obsolete"),
	 new VendorCode("DEC-01", 0xA80001, "DEC obsolete"),
	 new VendorCode("DEC-02", 0xA80002, "DEC obsolete"),
	 new VendorCode("DEC   ", 0xA80003, "Digital Equipment Corp"),
	 new VendorCode("DECnet", 0xA80004, "Digital Equipment Corp"),

	// For the following entries the short vendor name is shown
	// instead of a description.
	 new VendorCode("Case  ", 0x01, " - "),
	 new VendorCode("RND   ", 0x0D, " - "),
	 new VendorCode("Olicom", 0x83, " - "),
	 new VendorCode("NwkGnl", 0xA6, " - "),
	 new VendorCode("Prteon", 0xC9, " - "),
	 new VendorCode("Madge ", 0xF6, " - "),
	 new VendorCode("Agilis", 0x13A, " - "),
	 new VendorCode("TmsCrd", 0x1C8, " - "),
	 new VendorCode("UB    ", 0xDD00, " - "),
	 new VendorCode("UB    ", 0xDD01, " - "),
	 new VendorCode("IBM   ", 0x08005A, " - "), // bit-reversed from Token Ring
	 new VendorCode("DG    ", 0x100058, " - "),

	 new VendorCode("IBM   ", 0x10005A, " - "), // not bit-reversed from Token Ring
	 new VendorCode("DG    ", 0x1000D8, " - "),
	 new VendorCode("Cisco ", 0x40000C, " - "),
	 new VendorCode("TI    ", 0x400014, " - "),
	 new VendorCode("VisTec", 0x400022, " - "),
	 new VendorCode("TRW   ", 0x40002A, " - "),
	 new VendorCode("NwkGnl", 0x400065, " - "),
	 new VendorCode("LAA   ", 0x400083, " - "),
	 new VendorCode("Amrstr", 0x40009F, " - "),
	 new VendorCode("NSC   ", 0x4000A9, " - "),
	 new VendorCode("Xerox ", 0x4000AA, " - "),
	 new VendorCode("Cimlin", 0x4000B3, " - "),
	 new VendorCode("WstDig", 0x4000C0, " - "),
	 new VendorCode("Prteon", 0x4000C9, " - "),
	 new VendorCode("Gould ", 0x4000DD, " - "),
	 new VendorCode("Intrln", 0x420701, " - "),
	 new VendorCode("3Com  ", 0x42608C, " - "),
	 new VendorCode("CMC   ", 0x42CF1F, " - "),

	 new VendorCode("Bridge", 0x480002, " - "),
	 new VendorCode("ACC   ", 0x480003, " - "),
	 new VendorCode("Symblx", 0x480005, " - "),
	 new VendorCode("BBN   ", 0x480008, " - "),
	 new VendorCode("HP    ", 0x480009, " - "),
	 new VendorCode("Nestar", 0x48000A, " - "),
	 new VendorCode("AT&T  ", 0x480010, " - "),
	 new VendorCode("Exceln", 0x480014, " - "),
	 new VendorCode("NSC   ", 0x480017, " - "),
	 new VendorCode("Apollo", 0x48001E, " - "),
	 new VendorCode("Sun   ", 0x480020, " - "),
	 new VendorCode("CDC   ", 0x480025, " - "),
	 new VendorCode("TI    ", 0x480028, " - "),
	 new VendorCode("DEC   ", 0x48002B, " - "),
	 new VendorCode("Intrgr", 0x480036, " - "),
	 new VendorCode("Spider", 0x480039, " - "),
	 new VendorCode("Xylogx", 0x480045, " - "),
	 new VendorCode("Sequnt", 0x480047, " - "),
	 new VendorCode("Univtn", 0x480049, " - "),
	 new VendorCode("Encore", 0x48004C, " - "),
	 new VendorCode("BICC  ", 0x48004E, " - "),
	 new VendorCode("ComDes", 0x480067, " - "),
	 new VendorCode("Ridge ", 0x480068, " - "),
	 new VendorCode("SilGrf", 0x480069, " - "),
	 new VendorCode("AT&T  ", 0x48006A, " - "),
	 new VendorCode("Exceln", 0x48006E, " - "),
	 new VendorCode("Vtalnk", 0x48007C, " - "),
	 new VendorCode("Kinetx", 0x480089, " - "),
	 new VendorCode("Pyramd", 0x48008B, " - "),
	 new VendorCode("Xyvisn", 0x48008D, " - "),
	 new VendorCode("Retix ", 0x480090, " - "),
	 new VendorCode("TI    ", 0x500014, " - "),
	 new VendorCode("DEC   ", 0xEA0003, " - "),
	 new VendorCode("DECnet", 0xEA0004, " - "),
	 new VendorCode("", 0x00, "Unknown")
	};


	/**
	 * Constructor 
	 */
	public ArpTableDialog(AppContext appContext, Object[] initArgs) throws StackFailureException
	{
		// Must run first, before any use of the dialog's own state; the string is the dialog's
		// resource key.
		super(appContext, "itp.dm.dlg.monitoring.iplinkarp");
		
		// Runs before getSession is called on the next line.
		initDialog();

		// get the session
		arpTable = (ConfigFields)getSession();
		// The cast assumes getDevices returns a ChannelView; any other type throws
		// ClassCastException here.
		arpInfo = (ChannelView)appContext.getDevices();
		
		// initArgs needs at least three elements, and element 0 must be an Integer; otherwise this
		// cast or the indexing below throws.
		sessionId = ((Integer)initArgs[0]).intValue();

		// Title prefix built from initArgs[1]; the suffix is chosen just below.
		String title = "IP Link ARP Table - " +  initArgs[1].toString() + " - ";
		// The same string serves as the session help key and, with more than one channel, as the
		// title suffix.
		String helpKey = initArgs[2].toString();
		arpTable.setHelpKey(helpKey);
		
		// With more than one channel the help key names the dialog; with one or zero, PortUtils
		// supplies the device name instead.
		if (arpInfo.countChannels() > 1)
			setTitle(title + helpKey);
		else
			setTitle(title + PortUtils.deviceName(arpInfo));
		
		// Lays out the table before the requests are wired to it.
		initComponents();

		// Request for sub-identifier 1, delivering into timer; its value is the one checked
		// against sessionId in refresh.
		requests[0] = new Variable(new OidPath(arpTableOid, 1), 2,
		table, timer, NullColumnListener.getInstance());
		// Request for sub-identifier 3, delivering through an IndexAction on column 0 of the
		// shared table.
		requests[1] = new Variable(new OidPath(arpTableOid, 3), 2,
		table, new IndexAction(table, 0), NullColumnListener.getInstance());
		// Request for sub-identifier 2, delivering into ipColumn, which writes to column 1 and is
		// later read by lookupVendor.
		requests[2] = new Variable(new OidPath(arpTableOid, 2), 2,
		table, ipColumn, NullColumnListener.getInstance());
			
	} // constructor
	
	/**
	 * Refresh measurements from device
	 */	
	public void refresh() throws SnmpMessageException
	{
		// Clears rows from any earlier refresh so repeated calls do not pile up duplicate rows.
		table.removeAllRows();
		
		// Resets all three requests, so that getNext starts from the beginning of the device table
		// rather than from where the last refresh stopped.
		Variable.clearAll(requests);
		
		// Each call advances the requests one step. The loop ends as soon as fewer than three are
		// answered, for example at the end of the table. An SnmpMessageException leaves the table
		// with whatever rows were added so far.
		while (arpTable.getNext(requests) == requests.length)
		{
			// Only steps whose timer value equals sessionId get a vendor entry; other steps fall
			// through to the next getNext.
			if (timer.getValue() == sessionId)
				{
				// Uses the address that ipColumn received on this same step, so the lookup matches
				// the current row.
				String vendorString = lookupVendor(ipColumn.getValue());
				// Column 2 is the "Vendor" column from columnNames.
				table.addRow(vendorString , 2);
				// Called only after a matching step has been fully handled.
				Variable.resetAssigned(requests);
				}
		}
		
	} // refresh

    /*
     * vendor code lookup
     */
	public String lookupVendor(MacAddress macAddress) {
	// Holds the word read from addrCode; compared against each entry's code.
	long code;
	// Declared outside the loop because its final value picks the entry used after the loop.
	int location = 0;
	// Four bytes with a leading zero, so only the first three address bytes make up the compared
	// code.
	byte[] addrCode = new byte[4];
	byte[] macBytes;

	// clear the locally administered bit of the address
	macBytes = macAddress.getBytes();
	// Masks off bit 1 of the first byte; for example, 0x0A becomes 0x08, while 0x08 stays 0x08.
	// The compound assignment narrows the int result back to byte.
	macBytes[0] &= 0xFD;
	addrCode[0] = 0;
	// The first three address bytes fill positions 1 to 3 after the leading zero; the remaining
	// address bytes play no part in the lookup.
	addrCode[1] = macBytes[0];
	addrCode[2] = macBytes[1];
	addrCode[3] = macBytes[2];
	// The word read here is what every entry code is compared with.
	code = ByteUtil.readWord(addrCode, 0);
	// Linear scan from index 0, so with duplicate codes the earliest entry is the one chosen.
	for (;location < vendorCodes.length; location++) {
		// A match stops the scan with location on the matching entry.
		if (code == vendorCodes[location].code)
			break;
		// Stops on the last index without a match, so the fallback entry is used; this also keeps
		// location inside the array after the loop.
		if (location == (vendorCodes.length - 1))
			break;
	}
	// Entries marked " - " return their short name; all others return their description.
	if (vendorCodes[location].description.equals(" - ") )
		return vendorCodes[location].shortName;
	else
		return vendorCodes[location].description;
	}

	/**
	 * Initialize GUI components
	 */	
    public void initComponents()
	{
		// Fixed dialog size; the table bounds below are set to fit within it.
		layout.setHeight(357);
		// A width of 545 minus the 12-pixel margin on each side gives the 521-pixel table width
		// used below.
		layout.setWidth(545);
		// Installs the absolute layout so that the explicit Bounds passed to add take effect.
		setLayout(layout);
		
		// set the column widths
		int[] columnWidths = new int[] { 170, 170, 170};
		// One width per entry in columnNames; the three widths here match its three columns.
		table.setColumnWidths(columnWidths);

		// sort every column by its string form
		for (int i=0; i < columnWidths.length; ++i)
		table.setColumnComparator(i, ToStringComparator.getInstance());

		// Places the table 12 pixels from the top-left corner; 12 plus 285 leaves 60 pixels below
		// it in the 357-pixel-high dialog.
		add(table, new Bounds(  12,  12, 521, 285));

		
	} // initComponents
	
	
}
