/*
 * Holds one trade's prices and derived figures, with helpers that take a 5% tax off the sell price
 * and format longs for the default locale.
 */
package com.evvavan.futtaxcalculator.data.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.NumberFormat
import kotlin.math.round

fun Long.format(): String = NumberFormat.getInstance().format(this)

/**
 * Rounds to the nearest whole coin: selling at 1001 gives a tax of 50 and an afterTax of 951.
 */
fun calculateTax(sell: Long): Long = round(sell * 0.05).toLong()

fun calculateAfterTax(sell: Long): Long = round(sell * 0.95).toLong()

/**
 * Divides buy by 0.95, so a buy of 950 gives 1000, whose after-tax amount is 950 again.
 */
fun calculateSellFor(buy: Long, tax: Long): Long = round(buy / 0.95).toLong()

fun calculateProfit(buy: Long, afterTax: Long): Long = afterTax - buy

@Entity(tableName = "Trade")
data class Trade(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "tradeId")
    val tradeId: Int,
    @ColumnInfo(name = "tradeBuyPrice")
    val tradeBuyPrice: Long,
    @ColumnInfo(name = "tradeSellPrice")
    val tradeSellPrice: Long,
    @ColumnInfo(name = "tradeTax")
    val tradeTax: Long,
    @ColumnInfo(name = "tradeAfterTax")
    val tradeAfterTax: Long,
    @ColumnInfo(name = "tradeProfit")
    val tradeProfit: Long,
    @ColumnInfo(name = "tradeUserCreatedCardId")
    val tradeUserCreatedCardId: Int,
    @ColumnInfo(name = "tradeFutVersion")
    val tradeFutVersion: Int
) {
    override fun toString(): String {
        return "Trade $tradeId"
    }
}
