package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates the id on insert, so new cards are passed with id 0 and receive their real id
 * from the table.
 */
@Entity(tableName = "user_created_card_table")
data class UserCreatedCard(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "user_created_card_id_column")
    val userCreatedCardId: Int,

    @ColumnInfo(name = "user_created_card_player_name_column")
    val userCreatedCardPlayerName: String,

    @ColumnInfo(name = "user_created_card_player_rating_column")
    val userCreatedCardPlayerRating: Int,

    @ColumnInfo(name = "user_created_card_player_position_column")
    val userCreatedCardPlayerPosition: String,

    @ColumnInfo(name = "user_created_card_fut_version_id_column")
    val userCreatedCardFutVersion: Int,

    @ColumnInfo(name = "user_created_card_fut_card_type_column")
    val userCreatedCardFutCardTypeId: Int
) {
    /**
     * Only the player name is returned, so anything that shows this card as text shows just the
     * name.
     */
    override fun toString(): String {
        return userCreatedCardPlayerName
    }
}
