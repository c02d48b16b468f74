package unnamed;

import java.awt.EventQueue;
import java.awt.Label;
import java.util.Vector;

/**
 * Synchronization wizard page "SyncProgress": copies the six groups of settings (System, Date/Time,
 * Authentication, Traps, Switching, Spanning Tree) from the switch chosen on the selection page to
 * the other switches of the stack, through the objects the settings and device pages read, and
 * hands each group's result to the wizard (setStackIndices: -1 OK, 2 timeout, 3 reading failed,
 * 4 setting failed) with the SNMP error status in errorIndices.
 */
public class SyncProgressPage extends MenuEntry2 {

    public static final String P = ".1.3.6.1.4.1.343";
    public static final String[] GROUPS = {"System", "Date/Time", "Authentication", "Traps", "Switching", "Spanning Tree"};
    /** The subtrees copied for each group; a walk of each gives the instances. A switch keeps its own name. */
    public static final String[][] OBJECTS = {
        {".1.3.6.1.2.1.1.4", ".1.3.6.1.2.1.1.6"},
        {P + ".6.1.5"},
        {P + ".6.3.1", P + ".6.3.2", ".1.3.6.1.2.1.11.30"},
        {P + ".6.3.3.1"},
        {P + ".6.10.1.3", P + ".6.10.1.2", ".1.3.6.1.2.1.17.4.2"},
        {P + ".6.10.1.6", ".1.3.6.1.2.1.17.2.2", ".1.3.6.1.2.1.17.2.12", ".1.3.6.1.2.1.17.2.13", ".1.3.6.1.2.1.17.2.14"}};

    /**
     * A value read as it came, written back as it came: its instance is kept as the binding.
     */
    public static class HeldValue implements Property, Binding {
        public int[] suffix = new int[0];
        public VarBind2 value;

        public void apply(OidPath oid, boolean isGet) {
            oid.setSuffix(suffix);
        }

        public void notifyChange(int[] addr) {
            suffix = addr;
        }

        public void load(VarBind2 vb) {
            value = vb;
        }

        public VarBind2 encode(OidPath oid) {
            return value.getBytes() != null ? new VarBind2(oid, value.getType(), value.getBytes())
                : new VarBind2(oid, value.getType(), value.getLongValue());
        }

        public boolean isReady() {
            return true;
        }

        public void reset() {
        }

        public boolean isModified() {
            return true;
        }
    }

    public SyncWizard wizard;
    public Label[] groupLabels = new Label[GROUPS.length];
    public Label doneLabel = new Label("");
    public int[] errorIndices = new int[GROUPS.length];
    public boolean running;

    public SyncProgressPage(SyncWizard pWizard) {
        super(((ConfigBase) pWizard).context, "itp.dm.dlg.syncwizard.pagesyncprogress", null);
        wizard = pWizard;
        setTitle("Synchronization Manager - Synchronizing");
        AbsoluteLayout layout = new AbsoluteLayout();
        setLayout(layout);
        for (int g = 0; g < GROUPS.length; g++) {
            groupLabels[g] = new Label(GROUPS[g]);
            add(groupLabels[g], new Bounds(12, 12 + 22 * g, 400, 20));
        }
        add(doneLabel, new Bounds(12, 270, 400, 20));
    }

    public void onInit() {
        wizard.setFlag(128L, false);
        wizard.setFlag(4L, false);
    }

    /**
     * The copy runs on a thread of its own; Next is enabled when it is done.
     */
    public void onOpen() {
        running = true;
        doneLabel.setText("Synchronizing from " + wizard.getTitleText() + " ...");
        new Thread("synchronization") {
            public void run() {
                final int[] results = synchronize();
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        wizard.setStackIndices(results);
                        running = false;
                        doneLabel.setText("Press 'Next' to see the results.");
                        wizard.setFlag(128L, true);
                    }
                });
            }
        }.start();
    }

    public String getHint() {
        return "SyncCompleted";
    }

    /**
     * Leaving for the results page: the results page builds its labels from the groups' results.
     */
    public void onClose() {
        wizard.completedPage.onClose();
    }

    /**
     * Copies every group from the selected switch to the others; returns the groups' results.
     */
    public int[] synchronize() {
        String source = wizard.getTitleText();
        ChannelView stack = (ChannelView) context.getDevices();
        Vector units = stack.getEntriesMatching(17179869184L);
        int[] results = new int[GROUPS.length];
        for (int g = 0; g < GROUPS.length; g++) {
            results[g] = -1;
            errorIndices[g] = 0;
            Vector values = new Vector();
            try {
                getSession().setHelpKey(source);
                for (int o = 0; o < OBJECTS[g].length; o++) {
                    int[] from = new int[0];
                    while (true) {
                        HeldValue held = new HeldValue();
                        held.suffix = from;
                        Variable v = new Variable(new OidPath(OBJECTS[g][o]), 1, null, held, held);
                        if (getSession().getNext(new Variable[] {v}) < 1) {
                            break;
                        }
                        values.addElement(v);
                        from = held.suffix;
                    }
                }
            } catch (SnmpTimeoutException e) {
                results[g] = 2;
            } catch (SnmpErrorException e) {
                results[g] = 3;
                errorIndices[g] = e.getErrorStatus();
            } catch (Exception e) {
                results[g] = 3;
            }
            for (int u = 0; u < units.size() && results[g] == -1 && !values.isEmpty(); u++) {
                String target = stack.getChannelAddress(((BitmaskEntry) units.elementAt(u)).getKind());
                if (SyncUtils.normalizeIp(target).equals(SyncUtils.normalizeIp(source))) {
                    continue;
                }
                Variable[] all = new Variable[values.size()];
                values.copyInto(all);
                try {
                    getSession().setHelpKey(target);
                    getSession().set(all, true);
                } catch (SnmpTimeoutException e) {
                    results[g] = 2;
                } catch (SnmpErrorException e) {
                    results[g] = 4;
                    errorIndices[g] = e.getErrorStatus();
                } catch (Exception e) {
                    results[g] = 4;
                }
            }
            groupLabels[g].setText(SyncUtils.describeResult("", GROUPS[g], results[g], errorIndices[g]).trim());
        }
        return results;
    }
}
