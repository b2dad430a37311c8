/*
 * Lists three picture size choices: big, middle and small.
 */
package cn.com.elrotor.mobile.base.util

enum class PICTURE_SIZE {
    BIG, MIDDLE, SMALL
}
