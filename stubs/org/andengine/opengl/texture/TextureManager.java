// Stand-in for AndEngine's TextureManager: it would upload textures to the GPU; nothing is drawn
// here, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
