#version 150
// Stand-in of Minecraft 1.21.1 (the blit post fragment shader) for running Daltevel here.

uniform sampler2D DiffuseSampler;
uniform vec4 ColorModulate;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    fragColor = texture(DiffuseSampler, texCoord) * ColorModulate;
}
