package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Diagnostics page (id 500, also the diagnostics button): the alarms of the stack as the
 * DiagnosticsController collects them, one row a unit without alarms. While the page is shown the
 * controller counts the alarms as seen; Acknowledge writes the selected alarm back to its unit,
 * which ends it there; Details shows the alarm's time and recommendation (id 501); AutoFix, offered
 * for a stack error, runs the Synchronization Manager (id 521).
 */
public class TablePanel extends BaseDialog implements Refreshable2, ActionListener {

    public AlarmTable table = new AlarmTable();
    public Button detailsButton = new Button("Details");
    public Button acknowledgeButton = new Button("Acknowledge");
    public Button autoFixButton = new Button("AutoFix");
    public DiagnosticsController controller;

    public TablePanel(AppContext context) {
        super(context, "itp.dm.dlg.diagnostics");
        setTitle("Diagnostics");
        initDialog();
        controller = (DiagnosticsController) ((DeviceContext) context).getLogger2();
        setLayout(new BorderLayout());
        add(table, "Center");
        Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(detailsButton);
        buttons.add(acknowledgeButton);
        buttons.add(autoFixButton);
        add(buttons, "South");
        detailsButton.addActionListener(this);
        acknowledgeButton.addActionListener(this);
        autoFixButton.addActionListener(this);
        table.bindItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                offerAutoFix();
            }
        });
        controller.addListener(this);
        update();
    }

    /**
     * The controller has refreshed: the rows follow its list, the selected alarm stays selected.
     */
    public void update() {
        DeviceStatus selected = getSelectedAlarm();
        table.loadRows(controller.getDiagnostics());
        for (int i = 0; selected != null && i < table.getRowCount(); i++) {
            DeviceStatus alarm = (DeviceStatus) table.getRowValueAt(i);
            if (alarm.index == selected.index && alarm.code == selected.code && alarm.componentId == selected.componentId) {
                table.select(i);
            }
        }
        table.repaint();
        offerAutoFix();
    }

    /**
     * AutoFix is offered while a stack error is selected.
     */
    public void offerAutoFix() {
        DeviceStatus alarm = getSelectedAlarm();
        autoFixButton.setEnabled(alarm != null && alarm.isStackError());
    }

    /**
     * Reads the units again now.
     */
    public void refresh() throws SnmpException {
        update();
        controller.requestRefresh();
    }

    public void onClose() {
        controller.removeListener(this);
    }

    public DeviceStatus getSelectedAlarm() {
        int row = table.getSelectedIndex();
        return row < 0 ? null : (DeviceStatus) table.getRowValueAt(row);
    }

    public void actionPerformed(ActionEvent e) {
        DeviceStatus alarm = getSelectedAlarm();
        if (alarm == null) {
            return;
        }
        if (e.getSource() == detailsButton) {
            openDialog(501, new Object[] {alarm});
        } else if (e.getSource() == autoFixButton) {
            openDialog(521, null);
        } else {
            acknowledge(alarm);
        }
    }

    /**
     * Writes the acknowledgement of a device alarm to the unit that reported it.
     */
    public void acknowledge(DeviceStatus alarm) {
        if (!alarm.isDeviceRelated()) {
            return;
        }
        try {
            synchronized (controller) {
                getSession().setHelpKey(alarm.getName());
                controller.statusMonitor.writeStatus(getSession(), alarm);
            }
        } catch (SnmpMessageException e) {
            showError(e.getMessage());
            return;
        } catch (ValueException e) {
            showError(e.getMessage());
            return;
        }
        controller.requestRefresh();
    }
}
