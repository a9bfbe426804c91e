// Stand-in for AndEngine's VertexBufferObjectManager: it would own the GPU buffers of what is
// drawn; nothing is drawn here, so it holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
