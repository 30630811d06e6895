package com.elrovio.opengl.program;

import static org.junit.Assert.assertTrue;

import com.elrovio.opengl.util.ShaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GL gives -1 for a name a shader doesn't declare and ignores what is set there, so each name the
 * programs look up must be in their shaders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShaderAssetsTest {

    @Test
    public void shadersDeclareTheNamesTheProgramsSet() {
        String texture = read("texture.vert") + read("texture.frag");
        String eraser = read("eraser.vert") + read("eraser.frag");
        for (String name : new String[]{"position", "texCoord", "u_Matrix", "srcTexture"}) {
            assertTrue(name, texture.contains(" " + name + ";") && eraser.contains(" " + name + ";"));
        }
        assertTrue(texture.contains("int needGrey;"));
        assertTrue(eraser.contains("sampler2D maskTexture;"));
    }

    private static String read(String name) {
        return ShaderUtil.readAssetText(RuntimeEnvironment.getApplication(), "opengl/shaders/" + name);
    }
}
