package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A page that reads and writes the device through its own session. Counter pages keep their rows
 * in series; they are shown in a three-column table (counter, total, delta), and a checked row
 * gets a gauge in the content panel and a line in the graph. refresh() reads the series every
 * interval seconds until the page is left or the pause box is ticked.
 */
public class BaseDialog extends ConfigBase implements StatsHost {
    public String helpId;
    public ConfigFields session;
    public boolean editable = true;
    public boolean ready;
    public boolean stopped;
    public boolean busy;
    public boolean closed;
    public boolean modified;
    public int margin;

    public CounterEntry[] series;
    public ActionTimer statTimer;
    public int interval = 5;
    public Checkbox pauseBox = new Checkbox("Pause");
    public RowTable model;
    public TrafficGraphPanel graph;
    public GridPanel2 gauges;
    public ScrollPane gaugePane;
    public int gaugeRoom;
    public boolean laidOut;

    /**
     * A tick posts one refresh of this page to the event queue; removeEvents(this) drops it.
     */
    public ActionListener tickHandler = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            EventQueue2.getQueue().postEvent(new Action(e, BaseDialog.this) {
                public void run() {
                    try {
                        refresh();
                    } catch (SnmpException ex) {
                        stopPolling();
                    }
                }
            });
        }
    };

    /**
     * A checked counter row shows its gauge and its graph line.
     */
    public ToggleListener toggleListener = new ToggleListener() {
        public void setActive(boolean active) {
            showGauges(getContentPanel().getComponentCount() > 0);
            getGraphPanel().repaintDrawing();
        }
    };

    /**
     * The gauges scroll in room of their own right of the table and the graph: while a row is
     * checked the page's window grows by their width, and it gives that width back when none is.
     */
    public void showGauges(boolean show) {
        Component window = this;
        while (window != null && !(window instanceof Window)) {
            window = window.getParent();
        }
        if (this.gaugePane != null && show != this.gaugePane.isVisible()) {
            if (show) {
                this.gaugeRoom = getContentPanel().getPreferredSize().width + this.gaugePane.getVScrollbarWidth() + 4;
                this.gaugePane.setPreferredSize(new Dimension(this.gaugeRoom, 0));
            }
            this.gaugePane.setVisible(show);
            if (window != null) {
                window.setSize(window.getWidth() + (show ? this.gaugeRoom : -this.gaugeRoom), window.getHeight());
            }
        }
        (window != null ? window : this).validate();
    }

    public BaseDialog(AppContext context) {
        this(context, null);
    }

    public BaseDialog(AppContext context, String helpId) {
        super(context);
        this.helpId = helpId;
        getSession();
        this.pauseBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    stopPolling();
                } else {
                    tickHandler.actionPerformed(null);
                }
            }
        });
    }

    /**
     * The page's own session to the device, made by the context's session service on first use;
     * a closed page gets none.
     */
    public ConfigFields getSession() {
        if (this.session == null && !this.closed) {
            try {
                this.session = (ConfigFields) ((SessionService) this.context.getTasks())
                    .createSession((ConfigEntry) this.context.getMessageBus());
            } catch (StackFailureException e) {
                this.session = null;
            }
        }
        return this.session;
    }

    public void activate() {
        this.stopped = false;
    }

    /**
     * Leaving for good: polling stops and the session is closed.
     */
    public void deactivate() {
        showGauges(false);
        stopPolling();
        this.stopped = true;
        if (this.session != null) {
            this.session.close();
            this.session = null;
        }
    }

    public void showPage() {
        this.stopped = false;
        super.showPage();
    }

    public void hidePage() {
        stopPolling();
        this.stopped = true;
    }

    public void cancel() {
        stopPolling();
        this.stopped = true;
    }

    /**
     * OK/Apply: writes the page through its apply hook; a failure is shown to the user.
     */
    public void finish() {
        try {
            apply();
        } catch (SnmpException e) {
            // IllegalValueException carries its text in toString; a ValueException without text
            // stops an apply whose page has already said what is wrong
            if (e.getMessage() != null || e.getClass() != ValueException.class)
                showError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /**
     * Validates and writes the page's values; pages that write override it.
     */
    public void apply() throws SnmpException {
    }

    /**
     * Close hook; pages that hold something until they close override it.
     */
    public void onClose() {
    }

    /**
     * Closes the page once: it stops, its close hook runs, its session is closed and the page host
     * drops it.
     */
    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        hidePage();
        onClose();
        deactivate();
        this.context.getSettings().removeObject(this);
    }

    /**
     * One poll of the series: the next tick is armed after the values are read, unless the pause
     * box is ticked. A failed read stops polling and is passed on.
     */
    public void refresh() throws SnmpException {
        if (this.series == null || isStopped()) {
            return;
        }
        if (this.statTimer != null) {
            this.statTimer.stopTimer();
        }
        EventQueue2.getQueue().removeEvents(this);
        this.statTimer = new ActionTimer(this.tickHandler, "stat tick", this.interval * 1000, true);
        try {
            if (this.series.length > 0) {
                getSession().get(this.series);
                // Sample rows that share one counter reset it once, at the first of them that was read.
                for (int i = 0; i < this.series.length; i++) {
                    int first = 0;
                    while (first < i && !(this.series[first].assigned
                            && this.series[first].property == this.series[i].property)) {
                        first++;
                    }
                    if (first == i && this.series[i].assigned) {
                        this.series[i].reset();
                    }
                }
                getGraphPanel().repaintDrawing();
            }
        } catch (SnmpException e) {
            stopPolling();
            throw e;
        }
        // A page left while it was reading arms no further tick.
        if (!this.pauseBox.getState() && !isStopped() && this.statTimer != null) {
            this.statTimer.start();
        }
        this.pauseBox.setEnabled(true);
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public void stopPolling() {
        if (this.statTimer != null) {
            this.statTimer.stopTimer();
            this.statTimer = null;
        }
        EventQueue2.getQueue().removeEvents(this);
    }

    /**
     * Forgets the readings, so the next poll starts the deltas and the graph afresh.
     */
    public void clearPoll() {
        if (this.series != null) {
            for (int i = 0; i < this.series.length; i++) {
                if (this.series[i] != null) {
                    this.series[i].clearAddress();
                }
            }
        }
        getGraphPanel().clearSamples();
    }

    /**
     * Puts the table, the graph, the gauges and the pause box on the page, once; the table's
     * checkboxes put a counter on the graph.
     */
    public void initSeries() {
        if (this.laidOut) {
            return;
        }
        this.laidOut = true;
        RowTable table = getModel();
        table.setShowCheckboxes(true);
        table.bindItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                CounterEntry[] rows = series;
                if (rows == null) {
                    return;
                }
                for (int i = 0; i < rows.length; i++) {
                    if (rows[i] != null && rows[i].getProperty() instanceof CounterRow) {
                        rows[i].setListener(toggleListener);
                        ((CounterRow) rows[i].getProperty()).itemStateChanged(e);
                    }
                }
            }
        });
        getGraphPanel().setTimeLabel(this.interval + " sec");
        // The graph is kept low enough that the table above it shows at least five rows.
        ((AbsoluteLayout) getGraphPanel().getLayout()).setHeight(200);
        this.gaugePane = new ScrollPane();
        this.gaugePane.add(getContentPanel());
        this.gaugePane.setVisible(false);
        setLayout(new BorderLayout());
        Panel counters = new Panel(new BorderLayout());
        Panel lower = new Panel(new BorderLayout());
        lower.add(getGraphPanel(), "Center");
        lower.add(this.pauseBox, "South");
        counters.add(table, "Center");
        counters.add(lower, "South");
        add(counters, "Center");
        add(this.gaugePane, "East");
        validate();
    }

    public void updateDisplay() {
        validate();
        repaint();
    }

    public RowTable getModel() {
        if (this.model == null) {
            this.model = new RowTable(new String[] {"Counter", "Total", "Delta"});
            this.model.setColumnWidths(new int[] {300, 100, 100});
            // Rows are added while the page is built, before the table is on screen.
            this.model.setFont(DialogFonts.getSansFont());
        }
        return this.model;
    }

    public TrafficGraphPanel getGraphPanel() {
        if (this.graph == null) {
            this.graph = new TrafficGraphPanel();
        }
        return this.graph;
    }

    public Panel getContentPanel() {
        if (this.gauges == null) {
            this.gauges = new GridPanel2();
        }
        return this.gauges;
    }

    public void setAutoRefresh(boolean on) {
        setFlag(8L, on);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Marks the page's values as changed by the user, or not.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Space kept free on each side of the page.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    public Insets getInsets() {
        return new Insets(this.margin, this.margin, this.margin, this.margin);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void initDialog() {
        setFont(DialogFonts.getSansFont());
    }

    public void focusView() {
        requestFocus();
    }

    /**
     * Reads the page again after ms milliseconds, e.g. once the device has applied a write.
     */
    public void reloadAfter(int ms) {
        new ActionTimer(this.tickHandler, "reload", ms).start();
    }

    public void requestRefresh() {
        this.tickHandler.actionPerformed(null);
    }

    /**
     * Asks the page host to open page id with args.
     */
    public void openDialog(int id, Object[] args) {
        this.context.getSettings().execute(id, args, null, null);
    }

    /**
     * Puts a table page's table and its Details... button on the page; a double click in the table
     * or the button runs showDetails.
     */
    public void addTable(RowTable table, Button detailsButton) {
        add(table, new Bounds(12, 12, 521, 273));
        add(detailsButton, new Bounds(12, 297, 90, -1));
        ActionListener open = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showDetails();
            }
        };
        table.addActionListener(open);
        detailsButton.addActionListener(open);
    }

    /**
     * Opens the details of the row chosen in the table of addTable; table pages override it.
     */
    public void showDetails() {
    }

    /**
     * Targets the unit of port, the port chosen in the device view: the unit's address becomes the
     * help key of fields, and the title names the port and the unit. Returns the unit.
     */
    public int targetPort(ConfigFields fields, ChannelView device, BitmaskEntry port, String title) {
        int unit = device.findParentEntry(port).getKind();
        fields.setHelpKey(device.getChannelAddress(unit));
        setTitle(title + " for " + PortUtil.portLabel(port.getKind(), false) + " - " + device.getDisplayNameAt(unit));
        return unit;
    }

    public void showError(String message) {
        new MessageDialog(this.context, "Error", message, 1).display();
    }

    public void showMessage(String message) {
        new MessageDialog(this.context, getTitle(), message, 1).display();
    }
}
