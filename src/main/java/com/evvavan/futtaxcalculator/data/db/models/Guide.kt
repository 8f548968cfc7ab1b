/*
 * Room row for a guide's title, content and image text; title is the key, and every field defaults
 * to empty.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Guide")
data class Guide (
    @PrimaryKey()
    @ColumnInfo(name = "title")
    val title: String = "",
    @ColumnInfo(name = "content")
    val content: String = "",
    @ColumnInfo(name = "image")
    val image: String = ""
)
