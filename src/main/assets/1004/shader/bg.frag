precision mediump float;
uniform sampler2D uTexture;
uniform float uOpacity;
// the wipe edge: pixels left of it show; it moves from 1.1 (all shown) to -0.1 (none)
uniform float uThreshold;
// how much the edge slants from top to bottom
uniform float uOffset;
varying vec4 vColor;
varying vec2 vTexCoord;

void main() {
    float edge = uThreshold - uOffset * vTexCoord.y;
    if (vTexCoord.x > edge) {
        discard;
    }
    vec4 color = texture2D(uTexture, vTexCoord) * vColor;
    color.a *= uOpacity;
    gl_FragColor = color;
}
