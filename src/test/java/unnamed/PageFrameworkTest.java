package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The page framework in the program's own context, against the stand-in (needs a display: xvfb):
 * a topic opens its first usable page and switches pages from its header; a counter page stops
 * polling on a failed read.
 */
class PageFrameworkTest extends StandInProgram {

    @BeforeAll
    static void start() throws Exception {
        session(0);
    }

    @Test
    void topicOpensItsFirstUsablePageAndSwitchesFromItsHeader() {
        // Not logged in: the first entry's rule refuses; the second is usable but "available",
        // which the topic skips when it falls back.
        MenuItem refused = new MenuItem("Refused", 4, new VisibilityRule(false, 0L));
        MenuItem login = new MenuItem("Login", 1, new VisibilityRule(true, 0L));
        MenuItem about = new MenuItem("About", 4, new VisibilityRule(true, 0x100000000L));
        AlternativePanel topic = new AlternativePanel(context, null, new MenuItem[] {refused, login, about}, refused);

        assertTrue(topic.content instanceof AboutPanel);
        assertEquals(2, topic.header.choice.getItemCount());
        assertEquals("About", topic.header.choice.getSelectedItem());

        topic.header.choice.select("Login");
        topic.header.itemStateChanged(null);
        assertTrue(topic.content instanceof LoginPanel);
        assertEquals(2, topic.getComponentCount());
    }

    static BaseDialog counterPage(String column, int sub) {
        BaseDialog page = new BaseDialog(context, "itp.dm.dlg.test");
        page.series = new CounterEntry[] {
            new CounterEntry(new OidPath(column, sub), page, "Rx unicast", CounterEntry.typeGauge, new IntValue(1))};
        page.initSeries();
        return page;
    }

    @Test
    void failedReadStopsThePolling() {
        BaseDialog page = counterPage(".1.3.6.1.4.1.343.99", 1);
        assertThrows(SnmpErrorException.class, page::refresh);
        assertNull(page.statTimer);
        page.close();
    }
}
