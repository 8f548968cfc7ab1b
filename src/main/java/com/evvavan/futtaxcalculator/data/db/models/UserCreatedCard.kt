package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "UserCreatedCard")
data class UserCreatedCard(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "userCreatedCardId")
    val userCreatedCardId: Int,

    @ColumnInfo(name = "userCreatedCardPlayerName")
    val userCreatedCardPlayerName: String,

    @ColumnInfo(name = "userCreatedCardPlayerRating")
    val userCreatedCardPlayerRating: Int,

    @ColumnInfo(name = "userCreatedCardPlayerPosition")
    val userCreatedCardPlayerPosition: String,

    @ColumnInfo(name = "userCreatedCardFutVersion")
    val userCreatedCardFutVersion: Int,

    @ColumnInfo(name = "userCreatedCardFutCardTypeId")
    val userCreatedCardFutCardTypeId: Int
) {
    /**
     * Yields just the player name, so anything that renders this object as text shows only that
     * name.
     */
    override fun toString(): String {
        return userCreatedCardPlayerName
    }
}
