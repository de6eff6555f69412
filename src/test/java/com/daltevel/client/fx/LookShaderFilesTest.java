/*
 * Checks that the look post-effect's shader resources agree with what LookShader sets. It reads
 * the post chain, takes the program named by its last daltevel: pass, and collects that program's
 * declared uniforms and its fragment source. Each uniform LookShader sets must be declared in the
 * program JSON and as a float in the fragment shader. Every mode number from SPIDER to SPIRIT must
 * appear in a branch of the fragment shader.
 */
package com.daltevel.client.fx;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.Test;

class LookShaderFilesTest {
    /**
     * Paths are relative to /assets/daltevel/shaders/ on the test classpath; a missing resource
     * fails here with its path as the message.
     */
    private static String read(String path) throws Exception {
        try (InputStream in = LookShaderFilesTest.class.getResourceAsStream("/assets/daltevel/shaders/" + path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void postChainProgramAndFragmentDeclareEveryUniformLookShaderSets() throws Exception {
        JsonObject chain = JsonParser.parseString(read("post/look.json")).getAsJsonObject();
        String program = null;
        for (JsonElement pass : chain.getAsJsonArray("passes")) {
            String name = pass.getAsJsonObject().get("name").getAsString();
            // A later daltevel: pass overwrites an earlier one, so a pass named daltevel:x gives
            // program/x.json.
            if (name.startsWith("daltevel:")) program = name.substring("daltevel:".length());
        }
        JsonObject prog = JsonParser.parseString(read("program/" + program + ".json")).getAsJsonObject();
        Set<String> declared = new HashSet<>();
        JsonArray uniforms = prog.getAsJsonArray("uniforms");
        for (JsonElement u : uniforms) declared.add(u.getAsJsonObject().get("name").getAsString());
        String fragment = read("program/" + prog.get("fragment").getAsString().replace("daltevel:", "") + ".fsh");

        for (String u : new String[]{"PTime", "Mode", "Strength", "Grade", "Saturation", "Contrast",
                "Vignette", "Bloom", "Warmth", "Heat"}) {
            assertTrue(declared.contains(u), u);
            // Matching the exact text also requires the float type and that spacing.
            assertTrue(fragment.contains("uniform float " + u + ";"), u);
        }
        // Every vision mode LookShader can select has its own branch in the fragment shader.
        for (int mode = LookShader.SPIDER; mode <= LookShader.SPIRIT; mode++)
            assertTrue(fragment.contains("mode == " + mode + ")"), "mode " + mode);
    }
}
