package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConfigTableTest {

    @Test
    void commandLinePairsAreStoredAndTheTableIsStandalone() {
        ConfigTable settings = new ConfigTable();
        settings.hasAll(new String[] {"stray", "-address", "127.0.0.1", "-community", "-x", "-timeout"});
        assertEquals("127.0.0.1", settings.lookup("address"));
        // the token after a name is its value, even when it starts with "-"
        assertEquals("-x", settings.lookup("community"));
        assertFalse(settings.containsKey("timeout"));
        assertFalse(settings.containsKey("stray"));
        assertEquals(Boolean.TRUE, settings.lookup("standalone"));
    }
}
