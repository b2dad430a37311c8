/*
 * Coil decoder for animated PNGs. Coil asks the Factory first, and the Factory returns a decoder
 * only when APNGParser recognises the source file as APNG. When decode then runs, it builds an
 * APNGDrawable from that same file path.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options

import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGParser

class AnimatedPngDecoder(
    private val source: ImageSource
) : Decoder {

    /**
     * isSampled is false because the drawable is built from the whole file, not a downsampled
     * bitmap.
     */
    override suspend fun decode() =
        DecodeResult(
            drawable = APNGDrawable.fromFile(
                source.file().toString()
            ),
            isSampled = false
        )

    class Factory : Decoder.Factory {

        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {

            if (APNGParser.isAPNG(result.source.file().toString())) {
                return AnimatedPngDecoder(result.source)
            }

            // Returning null lets Coil move on to its other decoders.
            return null
        }
    }
}
