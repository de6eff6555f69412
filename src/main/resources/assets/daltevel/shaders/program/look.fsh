#version 150

// Daltevel look pass: mob vision (Mode 1..15, faded by Strength), colour grading (Grade with
// Saturation, Contrast, Vignette, Bloom, Warmth) and lava heat shimmer (Heat).

uniform sampler2D DiffuseSampler;

in vec2 texCoord;
in vec2 oneTexel;

uniform float PTime;
uniform float Mode;
uniform float Strength;
uniform float Grade;
uniform float Saturation;
uniform float Contrast;
uniform float Vignette;
uniform float Bloom;
uniform float Warmth;
uniform float Heat;

out vec4 fragColor;

float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }

vec3 tex(vec2 uv) { return texture(DiffuseSampler, clamp(uv, 0.0, 1.0)).rgb; }

float edges(vec2 uv) {
    float l = luma(tex(uv - vec2(oneTexel.x, 0.0))), r = luma(tex(uv + vec2(oneTexel.x, 0.0)));
    float d = luma(tex(uv - vec2(0.0, oneTexel.y))), u = luma(tex(uv + vec2(0.0, oneTexel.y)));
    return clamp(length(vec2(r - l, u - d)) * 4.0, 0.0, 1.0);
}

vec3 heatPalette(float t) {
    return clamp(vec3(t * 3.0 - 1.0, t * 3.0 - 0.5 - abs(t - 0.6) * 2.0, 1.0 - t * 2.5) + vec3(0.0, 0.0, 0.3 * (1.0 - t)), 0.0, 1.0);
}

// Where each vision mode looks on screen: lens and wobble distortions.
vec2 warp(int mode, vec2 uv) {
    vec2 c = uv - 0.5;
    if (mode == 4) return 0.5 + c * (0.75 + 0.35 * dot(c, c) * 2.0);              // fish: fisheye
    if (mode == 10) return uv + vec2(sin(uv.y * 24.0 + PTime * 2.0), cos(uv.x * 20.0 + PTime * 1.7)) * 0.004; // guardian
    if (mode == 12) return 0.5 + c * (0.9 + 0.2 * dot(c, c));                   // bird: wide view
    if (mode == 13) return uv + vec2(sin(uv.y * 9.0 + PTime * 3.0), sin(uv.x * 7.0 + PTime * 2.5)) * 0.012; // slime
    if (mode == 5) {                                                             // bee: facets
        vec2 cells = vec2(90.0, 60.0);
        vec2 g = uv * cells;
        g.x += mod(floor(g.y), 2.0) * 0.5;
        return (floor(g) + 0.5 - vec2(mod(floor(g.y), 2.0) * 0.5, 0.0)) / cells;
    }
    return uv;
}

vec3 vision(int mode, vec2 uv) {
    vec3 col = tex(warp(mode, uv));
    float y = luma(col);
    if (mode == 1) {                                                             // spider: many eyes
        vec3 sum = col;
        for (int i = 0; i < 6; i++) {
            float a = float(i) * 1.0472;
            sum += tex(uv + vec2(cos(a), sin(a)) * 0.012);
        }
        return sum / 7.0 * vec3(0.9, 0.8, 0.85);
    }
    if (mode == 2) return floor(col * vec3(4.0, 6.0, 4.0)) / vec3(4.0, 6.0, 4.0) * vec3(0.6, 1.2, 0.6); // creeper
    if (mode == 3) return mix(col, vec3(0.75, 0.35, 1.0) * (1.0 - y) + vec3(0.1, 0.0, 0.2), 0.7);      // ender
    if (mode == 4) return col * vec3(0.6, 0.9, 1.2);                             // fish
    if (mode == 5) return mix(col, vec3(y * 1.2, y * 1.0, y * 0.3), 0.5);        // bee
    if (mode == 6) return vec3(edges(uv)) * vec3(0.6, 0.8, 1.0) + col * 0.08;    // bat: echo outlines
    if (mode == 7) return vec3(0.567 * col.r + 0.433 * col.g, 0.558 * col.r + 0.442 * col.g, 0.242 * col.g + 0.758 * col.b); // dichromat
    if (mode == 8) return mix(vec3(y), vec3(y * 0.7, y * 1.1, y * 0.6), 0.6);    // undead
    if (mode == 9) return heatPalette(y);                                        // thermal
    if (mode == 10) return col * vec3(0.5, 1.0, 1.1);                            // guardian
    if (mode == 11) {                                                            // warden: pulses
        float pulse = 0.5 + 0.5 * sin(PTime * 2.0);
        return vec3(edges(uv)) * vec3(0.2, 0.8, 0.9) * (0.4 + 0.6 * pulse) + col * 0.05;
    }
    if (mode == 12) return mix(vec3(y), col, 1.4);                               // bird: vivid
    if (mode == 13) return col * vec3(0.7, 1.2, 0.7);                            // slime
    if (mode == 14) return vec3(y * 0.5) * (1.0 - edges(uv));                    // wither
    if (mode == 15) return (1.0 - col) * vec3(0.6, 0.8, 1.0) * 0.8 + vec3(0.05, 0.1, 0.2); // spirit
    return col;
}

void main() {
    vec2 uv = texCoord;
    // Lava heat: the picture shimmers upward and warms.
    if (Heat > 0.0) uv.x += sin(uv.y * 60.0 + PTime * 8.0) * 0.003 * Heat;

    vec3 col = tex(uv);
    int mode = int(Mode + 0.5);
    if (mode > 0 && Strength > 0.0) col = mix(col, vision(mode, uv), clamp(Strength, 0.0, 1.0));

    if (Grade > 0.5) {
        if (Bloom > 0.0) {
            vec3 glow = vec3(0.0);
            for (int i = -2; i <= 2; i++)
                for (int j = -2; j <= 2; j++)
                    glow += max(tex(uv + vec2(i, j) * oneTexel * 3.0) - 0.7, 0.0);
            col += glow / 25.0 * Bloom * 2.0;
        }
        col = mix(vec3(luma(col)), col, Saturation);
        col = (col - 0.5) * Contrast + 0.5;
        col *= vec3(1.0 + Warmth * 0.12, 1.0, 1.0 - Warmth * 0.12);
        vec2 c = texCoord - 0.5;
        col *= 1.0 - Vignette * smoothstep(0.2, 0.75, length(c));
    }
    col = mix(col, col * vec3(1.25, 0.85, 0.6), clamp(Heat, 0.0, 1.0) * 0.5);

    fragColor = vec4(clamp(col, 0.0, 1.0), 1.0);
}
