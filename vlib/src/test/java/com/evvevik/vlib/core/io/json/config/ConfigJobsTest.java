/*
 * Tests config properties kept in a PropMap and the documentation a client writes on its first
 * title screen. A module reads each property with getOrDefault, giving a code default with its
 * limits. PARSER turns a map into JSON keyed "<type>:<id>:[limits]" and back. Values are checked
 * against the code default's limits only when a read map is merged into it. Numbers are clamped to
 * their bounds, and a string or char outside its allowed values falls back.
 */
package com.evvevik.vlib.core.io.json.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.io.json.config.property.PropBase;
import com.evvevik.vlib.core.io.json.config.property.properties.*;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import standin.host.Host;

/** Typed config properties of a module, and the documentation a client saves on its first title screen. */
class ConfigJobsTest {

	/**
	 * A relative path, so it is resolved against the working directory the tests run in.
	 */
	static final File DOCUMENTATION = new File("config/" + VLib.MOD_ID + "/documentation.txt");

	/** A module that reads two properties from its config while it registers its assets. */
	static class ConfiguredModule extends VLModule implements IRegisterAssets {
		IConfig config;
		PropBase speed, mode;

		ConfiguredModule() {
			super("machines");
		}

		@Override
		public void registerAssets(IConfig config, VLRegistry registry) {
			this.config = config;
			// On a first run no stored value exists, so the defaults given here become the
			// module's properties.
			speed = config.getProperties().getOrDefault("speed", speedDefault());
			mode = config.getProperties().getOrDefault("mode", new PropString("low", "low", "high"));
		}
	}

	static PropInt speedDefault() {
		// Default 5 with bounds 1 to 10, which the JSON key shows as [1~10].
		PropInt speed = new PropInt(5, 1, 10);
		speed.setDocumentation("Ticks per operation");
		return speed;
	}

	/** VLib with the module, up to the client's first title screen. */
	static ConfiguredModule startClient() {
		Host host = Host.client();
		VLib mod = host.construct(VLib::new);
		ConfiguredModule module = new ConfiguredModule();
		mod.addModule(module);
		host.fireRegistration();
		host.commonSetup();
		host.clientSetup();
		return module;
	}

	@BeforeEach
	@AfterEach
	void deleteDocumentation() {
		DOCUMENTATION.delete();
		DOCUMENTATION.getParentFile().delete();
		DOCUMENTATION.getParentFile().getParentFile().delete();
	}

	@Test
	void aModulesPropertiesGoToJsonAndComeBackWithinTheirLimits() throws Exception {
		ConfiguredModule module = startClient();
		assertEquals(5, module.speed.getValue());
		JsonObject json = PropMap.PARSER.toJson(module.config.getProperties()).getAsJsonObject();
		// Each key carries the type, the id and the limits, with the value alone as the JSON
		// value.
		assertEquals(JsonParser.parseString("{\"in:speed:[1~10]\":5,\"st:mode:[low,high]\":\"low\"}"), json);

		// Edited by hand: both values out of their limits.
		json.addProperty("in:speed:[1~10]", 50);
		json.addProperty("st:mode:[low,high]", "turbo");
		PropMap read = PropMap.PARSER.fromJson(json);
		// The parsed map keeps 50 as stored; nothing checks it until it meets a code default.
		assertEquals(50, read.get("in:speed").getValue());
		PropBase speed = read.getOrDefault("speed", speedDefault());
		// Merged into speedDefault, 50 is clamped to the upper bound 10.
		assertEquals(10, speed.getValue());
		// The documentation comes from the code default, since the JSON holds none.
		assertEquals(List.of("Ticks per operation"), speed.getDocumentation());
		// "turbo" is not allowed, so the value becomes "low", the first allowed value, not this
		// default's "high".
		assertEquals("low", read.getOrDefault("mode", new PropString("high", "low", "high")).getValue());
	}

	@Test
	void theFirstTitleScreenSavesTheDocumentationOnce() throws Exception {
		startClient();
		// each module's properties, the library's own modules first
		List<String> lines = Files.readAllLines(DOCUMENTATION.toPath());
		// The module's five lines must be the last five of the file, since the library's own
		// modules are written before it.
		assertEquals(lines.size() - 5, Collections.indexOfSubList(lines, List.of(
				"\u250f\u2578ma:machines",
				"\u2503\u2523\u2578in:speed:[1~10]",
				"\u2503\u2503> Ticks per operation",
				"\u2503\u2523\u2578st:mode:[low,high]",
				"\u2517\u2578")));

		// Deleting the file and showing a new title screen must not write it again, so the
		// documentation is saved only on the first title screen.
		DOCUMENTATION.delete();
		Minecraft.m_91087_().m_91152_(null);
		Minecraft.m_91087_().m_91152_(new TitleScreen());
		assertFalse(DOCUMENTATION.exists());
	}

	@Test
	void numbersAreClampedToTheCodesBounds() {
		// 9 lies above the bound 5, so it reads back as 5; the other number types clamp the same
		// way.
		assertEquals(5L, read(new PropLong(9L), new PropLong(0L, -5L, 5L)).getValue());
		assertEquals((short) -5, read(new PropShort((short) -9), new PropShort((short) 0, (short) -5, (short) 5)).getValue());
		assertEquals((byte) 5, read(new PropByte((byte) 9), new PropByte((byte) 0, (byte) -5, (byte) 5)).getValue());
		assertEquals(0.5F, read(new PropFloat(2F), new PropFloat(0F, -0.5F, 0.5F)).getValue());
		assertEquals(-0.5D, read(new PropDouble(-2D), new PropDouble(0D, -0.5D, 0.5D)).getValue());
		// A boolean has no limits, so the stored true wins over the default false.
		assertEquals(true, read(new PropBoolean(true), new PropBoolean(false)).getValue());
	}

	@Test
	void valuesNotAllowedFallBack() {
		// a string falls back to the first allowed value, a char to the code's default
		assertEquals("a", read(new PropString("x"), new PropString("b", "a", "b")).getValue());
		// For a char, a disallowed 'x' yields the code default 'b' instead.
		assertEquals('b', read(new PropChar('x'), new PropChar('b', 'a', 'b')).getValue());
		// With no allowed values listed, any stored string is kept.
		assertEquals("x", read(new PropString("x"), new PropString("b")).getValue());
		assertEquals('a', read(new PropChar('a'), new PropChar('b', 'a', 'b')).getValue());
	}

	/** The code's default filled from what a config file holds for the same property. */
	static PropBase read(PropBase stored, PropBase codeDefault) {
		try {
			PropMap file = new PropMap();
			// setId returns the property, so it can be put straight into the map, which needs an
			// id.
			file.put(stored.setId("p"));
			// Goes through JSON both ways, as a saved and reloaded file would, before merging into
			// the code default.
			return PropMap.PARSER.fromJson(PropMap.PARSER.toJson(file)).getOrDefault("p", codeDefault);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void aMapKeepsItsKeysAndNestedMaps() throws Exception {
		PropMap inner = new PropMap();
		inner.put(new PropInt(3).setId("n"));
		PropMap outer = new PropMap();
		outer.put(inner.setId("inner"));
		// A second map with the id "inner" is refused, and so is a property with no id.
		assertThrows(Exception.class, () -> outer.put(new PropMap().setId("inner")));
		assertThrows(Exception.class, () -> outer.put(new PropInt(1)));
		// A boolean may share the id "inner" with the map, since the key includes the type.
		outer.put(new PropBoolean(true).setId("inner"));

		JsonElement json = PropMap.PARSER.toJson(outer);
		// A key with an unknown type prefix and a key with no colon are both dropped when read.
		json.getAsJsonObject().addProperty("zz:unknown", 1);
		json.getAsJsonObject().addProperty("nokey", 1);
		PropMap read = PropMap.PARSER.fromJson(json);
		// Both entries come back in the order they were put, with the nested map's own content
		// intact.
		assertEquals("[ma:inner:[in:n:3]][bo:inner:true]", read.toString());
	}
}
