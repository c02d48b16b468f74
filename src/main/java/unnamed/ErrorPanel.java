package unnamed;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Details of one alarm of the diagnostics page (id 501; info[0] is the DeviceStatus): when it
 * happened and what to do about it. Back returns to the diagnostics page.
 */
public class ErrorPanel extends BaseDialog implements ActionListener {

    public DeviceStatus alarm;
    public Button backButton = new Button("Back");

    public ErrorPanel(AppContext context, Object[] info) {
        super(context, "itp.dm.dlg.diagnostics.details");
        alarm = (DeviceStatus) info[0];
        setTitle("Diagnostics: " + alarm.getName());
        initDialog();
        setLayout(new AbsoluteLayout());
        String[] names = {"Device:", "Level:", "Source:", "Link/Port:", "Time:"};
        String[] values = {alarm.getName(), alarm.getSeverityText(), alarm.getComponentType(),
            alarm.getShortName(), alarm.lastLabel};
        for (int i = 0; i < names.length; i++) {
            add(new Label(names[i]), new Bounds(12, 12 + 26 * i, -1, -1));
            add(new Label(values[i]), new Bounds(120, 12 + 26 * i, 300, -1));
        }
        TextArea text = new TextArea(alarm.getDescription() + "\n\nRecommendation: " + alarm.getRecommendation(),
            4, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
        text.setEditable(false);
        add(text, new Bounds(12, 146, 420, 90));
        add(backButton, new Bounds(12, 246, 70, -1));
        backButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        openDialog(500, null);
    }
}
