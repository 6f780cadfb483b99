package mh.thecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, as console lines typed by players and ops. */
class CommandsTest {

	@TempDir
	File folder;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder, new PrintStream(out, true, "UTF-8"));
	}

	@Test
	void startsFromPluginYmlAndAnswersPlayersOnly() throws Exception {
		assertTrue(server.plugin instanceof coremain);
		type("login Anna", "Anna /core");
		assertEquals(prefix() + "§9Mache §c/core help", last("Anna"));
		type("Anna /core help");
		assertTrue(messages("Anna").contains(prefix() + "§4/core join §2- §6 Betrete das MiniGame"));
		type("core join");
		assertTrue(out.toString("UTF-8").contains("Du musst ein Spieler sein!"));
	}

	void type(String... lines) {
		for(String line : lines){
			server.console(line);
		}
	}

	coremain plugin() {
		return (coremain) server.plugin;
	}

	String prefix() {
		return plugin().prefix;
	}

	List<String> messages(String name) {
		return server.getPlayer(name).messages;
	}

	String last(String name) {
		List<String> messages = messages(name);
		return messages.get(messages.size() - 1);
	}
}
