/*
 * Each test boots StandInServer on a fresh temporary folder, so the plugin is enabled and writes
 * its config anew for every test. Commands are fed in as text lines, and run clears the player's
 * messages first and returns what the player received. The config file is read back from disk to
 * check what was saved.
 */
package pw.fenrirel.glowstonemountain;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.standin.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GlowstoneMountainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private Path config;

    @Before
    public void start() throws Exception {
        server = new StandInServer(folder.getRoot());
        // The folder must match the plugin name from plugin.yml, because StandInServer gives the
        // plugin that folder and saveConfig writes config.yml there.
        config = folder.getRoot().toPath().resolve("GlowstoneMountain/config.yml");
    }

    private List<String> run(String... lines) {
        // Clearing first means only replies to these lines are returned; the list handed back is
        // the player's live message list, not a copy.
        server.player.messages.clear();
        for (String line : lines) server.perform(line);
        return server.player.messages;
    }

    private String configText() throws Exception {
        return new String(Files.readAllBytes(config));
    }

    @Test
    public void enablingWritesTheConfigAndGsmListsTheCommands() throws Exception {
        assertTrue(configText().contains("delay-in-minutes: 5"));
        assertEquals("§6/gsm pos1 §7- set the first corner", run("/gsm").get(0));
    }

    @Test
    public void cornersAreConfirmedWithTheirCoordinates() {
        assertEquals(asList("§aFirst position set to 0.0, 64.0, 0.0.", "§aSecond position set to 3.5, 66.0, -2.0."), run("/gsm pos1", "tp 3.5 66 -2", "/gsm pos2"));
    }

    @Test
    public void scanSavesOnlyTheGlowstoneAndClearsTheSelection() throws Exception {
        // Corners 0,64,0 and 1,65,1 span 2 × 2 × 2 = 8 blocks; after the two corner confirmations
        // come the scan notice, its result and the refusal of a second scan once the selection is
        // cleared.
        List<String> messages = run("setblock 0 64 0 glowstone", "setblock 1 65 1 glowstone", "/gsm pos1", "tp 1 65 1", "/gsm pos2", "/gsm scan", "/gsm scan");
        assertEquals(asList("§eScanning 8 blocks...", "§aSaved 2 glowstone blocks.", "§cSet both corners first."), messages.subList(2, 5));
        // Saved locations are written in block form "world,x,y,z" as a YAML list.
        assertTrue(configText().contains("locations:\n- world,0,64,0\n- world,1,65,1\n"));
    }

    @Test
    public void savedGlowstoneRegeneratesOnceTheDelayHasPassed() {
        run("tick 1", "setblock 0 64 0 glowstone", "setblock 1 64 0 stone", "/gsm pos1", "tp 1 64 0", "/gsm pos2", "/gsm scan", "setblock 0 64 0 air");
        // Nothing arrives at server tick 6000; the broadcast comes on the next tick.
        assertTrue(run("tick 5999").isEmpty());
        // The player gets the text twice: once as chat from the broadcast and once tagged as an
        // action bar.
        assertEquals(asList("§6The glowstone has regenerated!", "[ACTION_BAR] §6The glowstone has regenerated!"), run("tick 1"));
        assertEquals(Material.GLOWSTONE, server.getBlockAt(0, 64, 0).getType());
        // Stone inside the region is left alone, since only blocks saved as glowstone are
        // restored.
        assertEquals(Material.STONE, server.getBlockAt(1, 64, 0).getType());
    }

    @Test
    public void reloadReadsTheChangedConfig() throws Exception {
        Files.write(config, configText().replace("Config reloaded.", "Read again.").getBytes());
        // The edited reply proves that reload reads the file from disk again instead of keeping
        // the cached config.
        assertEquals(asList("§aRead again."), run("/gsm reload"));
    }

    @Test
    public void otherArgumentsGetTheUsage() {
        // An extra word after pos1 is not taken as pos1; the reply is the four-line usage listing.
        assertEquals(4, run("/gsm pos1 extra").size());
    }

    @Test
    public void theConsoleAndPlayersWithoutPermissionAreRefused() {
        // Without a leading slash the line is sent as the console.
        server.perform("gsm scan");
        assertEquals(asList("§cOnly players can use this command."), server.console.messages);
        String refusal = "§cYou do not have permission.";
        // StandInServer grants any permission exactly to ops, so after deop all three subcommands
        // are refused.
        assertEquals(asList(refusal, refusal, refusal), run("deop", "/gsm pos1", "/gsm scan", "/gsm reload"));
    }

    @Test
    public void cornersInEitherOrderCoverTheSameCuboid() {
        // Corners given high-first still cover 27 blocks; index 2 skips the two corner
        // confirmations.
        assertEquals("§eScanning 27 blocks...", run("tp 2 66 2", "/gsm pos1", "tp 0 64 0", "/gsm pos2", "/gsm scan").get(2));
    }

    @Test
    public void unreadableOrForeignLocationsAreSkipped() {
        // Only the last entry names a loaded world with integer coordinates, and it must still be
        // restored while the other three are skipped.
        GlowstoneMountain.getInstance().getConfig().set("locations", asList("nether,0,64,0", "world,x,64,0", "garbage", "world,0,64,0"));
        // A single tick already triggers the first regeneration.
        server.perform("tick 1");
        assertEquals(Material.GLOWSTONE, server.getBlockAt(0, 64, 0).getType());
    }

}
