/*
 * Writes a score and a config file before the first join, since TestGame starts the mod only once
 * per JVM and start is what reads them; then checks the label, config values and O key it leaves,
 * and runs the scorecounter reset command through a fresh dispatcher.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The start through the entrypoint, what it reads back from the config dir, and the command it registers. */
class StartTest {
    private static final UUID ALEX = TestGame.profile("Alex").id();

    @Test
    void startReadsSavedScoresAndSettingsAndRegistersTheKey() throws Exception {
        // Written through a separate ScoreStore on the history file, so the 1-0 label below comes
        // from start loading it.
        new ScoreStore(TestGame.configDir().resolve("scorecounter-history.json")).record(ALEX, "Alex", "mctiers:sword", 5, true);
        // hudScale 2.0 lies inside the 0.25 to 4 clamp, so it reads back unchanged.
        Files.writeString(TestGame.configDir().resolve("scorecounter-config.json"), "{\"tabScorePosition\":\"LEFT\",\"hudScale\":2.0}");
        TestGame.join();
        assertEquals("1-0", ScoreCounterClient.scoreLabel(ALEX));
        assertEquals(ScoreCounterConfig.TabScorePosition.LEFT, ScoreCounterConfig.tabScorePosition());
        assertEquals(2.0, ScoreCounterConfig.hudScale());
        assertTrue(Arrays.asList(CLIENT.options.keyMappings).contains(ScoreCounterClient.openGuiKey()));
        assertEquals(GLFW.GLFW_KEY_O, ScoreCounterClient.openGuiKey().key.value());
    }

    @Test
    void scorecounterResetClearsEveryScoreAndAnswersInChat() throws Exception {
        TestGame.join();
        ScoreHistory.recordKill(ALEX, "Alex", "mctiers:axe", 1);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Fires the Fabric registration event on a fresh dispatcher, with no build context, so the
        // test holds the command tree.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        List<Component> chat = new ArrayList<>();
        // chat::add stands in as the command source, so the reply is collected in chat.
        dispatcher.execute("scorecounter reset", chat::add);
        assertEquals("[ScoreCounter] All scores reset.", chat.get(0).getString());
        assertTrue(ScoreHistory.all().isEmpty());
        // The bare root runs nothing, so it fails as an incomplete command.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("scorecounter", chat::add));
    }
}
