/* Stand-in of Minecraft 1.21.1 (client.gl.PostEffectProcessor) for running Daltevel here. */
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * client.gl.PostEffectProcessor: a post chain read from its JSON (classpath
 * assets/NAMESPACE/PATH for the id) with the programs its passes name
 * (assets/NAMESPACE/shaders/program/NAME.json, whose vertex and fragment sources must exist too).
 * Each pass keeps its program's declared uniforms by name; setting a uniform no program declares
 * fails. render records one "post_pass" op per pass with its uniform values.
 */
public class class_279 implements AutoCloseable {
    /** One pass: its program, input and output targets and the program's uniform values. */
    public static final class Pass {
        public final String program, input, output;
        public final Map<String, float[]> uniforms = new LinkedHashMap<>();

        Pass(String program, String input, String output) {
            this.program = program;
            this.input = input;
            this.output = output;
        }
    }

    private final class_2960 id;
    private final class_276 mainTarget;
    private final Set<String> targets = new LinkedHashSet<>();
    private final List<Pass> passes = new ArrayList<>();
    private int width, height, renders;
    private float time;
    private boolean closed;

    public class_279(class_1060 textureManager, class_5912 resourceFactory, class_276 framebuffer, class_2960 id)
            throws IOException {
        this.id = id;
        this.mainTarget = framebuffer;
        this.width = framebuffer.field_1482;
        this.height = framebuffer.field_1481;
        JsonObject chain = readJson(id.method_12836(), id.method_12832());
        targets.add("minecraft:main");
        if (chain.has("targets")) {
            for (JsonElement t : chain.getAsJsonArray("targets")) {
                // Only target names are kept here, whereas Minecraft's processor also creates a
                // framebuffer for each declared target.
                targets.add(t.isJsonObject() ? t.getAsJsonObject().get("name").getAsString() : t.getAsString());
            }
        }
        if (!chain.has("passes")) throw new IOException("Post chain " + id + " has no passes");
        for (JsonElement e : chain.getAsJsonArray("passes")) {
            JsonObject p = e.getAsJsonObject();
            String name = p.get("name").getAsString();
            String in = p.get("intarget").getAsString(), out = p.get("outtarget").getAsString();
            if (!targets.contains(in)) throw new IOException("Input target '" + in + "' does not exist in " + id);
            if (!targets.contains(out)) throw new IOException("Output target '" + out + "' does not exist in " + id);
            Pass pass = new Pass(name, in, out);
            loadProgram(pass, name);
            if (p.has("uniforms")) {
                for (JsonElement u : p.getAsJsonArray("uniforms")) {
                    JsonObject uo = u.getAsJsonObject();
                    String un = uo.get("name").getAsString();
                    float[] values = pass.uniforms.get(un);
                    if (values == null) throw new IOException("Uniform '" + un + "' does not exist in program " + name);
                    JsonArray vs = uo.getAsJsonArray("values");
                    for (int i = 0; i < Math.min(values.length, vs.size()); i++) values[i] = vs.get(i).getAsFloat();
                }
            }
            passes.add(pass);
        }
    }

    private static String[] split(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? new String[] {"minecraft", name} : new String[] {name.substring(0, colon), name.substring(colon + 1)};
    }

    private static InputStream open(String ns, String path) throws IOException {
        String res = "assets/" + ns + "/" + path;
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        InputStream in = cl == null ? null : cl.getResourceAsStream(res);
        if (in == null) in = class_279.class.getClassLoader().getResourceAsStream(res);
        if (in == null) throw new FileNotFoundException(ns + ":" + path);
        return in;
    }

    private static JsonObject readJson(String ns, String path) throws IOException {
        try (InputStream in = open(ns, path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Failed to parse " + ns + ":" + path + ": " + e.getMessage(), e);
        }
    }

    private static void loadProgram(Pass pass, String name) throws IOException {
        String[] n = split(name);
        JsonObject program = readJson(n[0], "shaders/program/" + n[1] + ".json");
        for (String stage : new String[] {"vertex", "fragment"}) {
            if (!program.has(stage)) throw new IOException("Program " + name + " names no " + stage + " shader");
            String[] s = split(program.get(stage).getAsString());
            // The stub only checks that each shader source exists; Minecraft's processor compiles
            // and links them into the pass program.
            open(s[0], "shaders/program/" + s[1] + (stage.equals("vertex") ? ".vsh" : ".fsh")).close();
        }
        if (program.has("uniforms")) {
            for (JsonElement u : program.getAsJsonArray("uniforms")) {
                JsonObject uo = u.getAsJsonObject();
                int count = uo.has("count") ? uo.get("count").getAsInt() : 1;
                float[] values = new float[count];
                if (uo.has("values")) {
                    JsonArray vs = uo.getAsJsonArray("values");
                    for (int i = 0; i < Math.min(count, vs.size()); i++) values[i] = vs.get(i).getAsFloat();
                }
                pass.uniforms.put(uo.get("name").getAsString(), values);
            }
        }
    }

    // getName
    public String method_1260() {
        return id.toString();
    }

    // render
    public void method_1258(float tickDelta) {
        if (closed) throw new IllegalStateException("Post chain " + id + " is closed");
        time += tickDelta;
        renders++;
        for (Pass p : passes) {
            setIfDeclared(p, "Time", time / 20f % 1f);
            setIfDeclared(p, "InSize", width, height);
            setIfDeclared(p, "OutSize", width, height);
            StringBuilder b = new StringBuilder(p.program).append(' ').append(p.input).append("->").append(p.output);
            for (Map.Entry<String, float[]> u : p.uniforms.entrySet()) {
                if (u.getValue().length == 1) b.append(' ').append(u.getKey()).append('=').append(u.getValue()[0]);
            }
            // Each pass is only recorded as a post_pass op naming its program, its targets and its
            // one-value uniforms; Minecraft's render draws each pass with its shader program
            // instead.
            class_332.recordActive(new class_332.Op("post_pass", 0, 0, width, height, 0, 0, b.toString()));
        }
        mainTarget.method_1235(false);
    }

    private static void setIfDeclared(Pass p, String name, float... values) {
        float[] u = p.uniforms.get(name);
        if (u != null) System.arraycopy(values, 0, u, 0, Math.min(values.length, u.length));
    }

    // setupDimensions
    public void method_1259(int width, int height) {
        // The stub only stores the size; Minecraft's setupDimensions also resizes every target and
        // updates each pass's projection.
        this.width = width;
        this.height = height;
    }

    // setUniforms: on every pass whose program declares it
    public void method_57799(String name, float value) {
        boolean found = false;
        for (Pass p : passes) {
            float[] u = p.uniforms.get(name);
            if (u != null) {
                u[0] = value;
                found = true;
            }
        }
        // Minecraft's setUniforms skips programs that lack the uniform without failing, whereas
        // this stub throws when no pass declares it.
        if (!found) throw new IllegalArgumentException("Uniform '" + name + "' does not exist in post chain " + id);
    }

    /** The value of a uniform in the first pass that declares it; fails when none does. */
    public float[] getUniform(String name) {
        for (Pass p : passes) if (p.uniforms.containsKey(name)) return p.uniforms.get(name).clone();
        throw new IllegalArgumentException("Uniform '" + name + "' does not exist in post chain " + id);
    }

    public List<Pass> passes() { return passes; }
    public int width() { return width; }
    public int height() { return height; }
    public int renders() { return renders; }
    public boolean isClosed() { return closed; }

    @Override
    public void close() {
        // The stub only flags the chain, which makes later renders throw; Minecraft's close
        // deletes its targets and pass programs, and its render has no closed check.
        closed = true;
    }
}
