// Stand-in for ImageEngine (com.zhihu.matisse): the loader the picker would draw its thumbnails with. This
// stand-in opens the system picker, which draws its own, so the engine is only carried through the chain.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
