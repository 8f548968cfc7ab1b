/*
 * Builds and hands out one shared Room database holding trades, card types and user-created cards,
 * and fills it with card data. The companion's invoke creates the instance once under a lock and
 * stores it in INSTANCE, and the open callback reads INSTANCE to reach the DAO. Each time the
 * database is opened, a coroutine on GlobalScope inserts every entry of cards through the DAO.
 * Upgrading from schema version 1 to 2 goes through MIGRATION_1_2, which moves the old trades rows
 * into the new Trade table.
 */
package com.evvavan.futtaxcalculator.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.evvavan.futtaxcalculator.data.db.models.Trade
import com.evvavan.futtaxcalculator.data.db.models.UserCreatedCard
import com.evvavan.futtaxcalculator.data.db.models.calculateAfterTax
import com.evvavan.futtaxcalculator.data.db.models.calculateProfit
import com.evvavan.futtaxcalculator.data.db.models.calculateTax
import com.evvavan.futtaxcalculator.utils.CHAMPIONS_LEAGUE
import com.evvavan.futtaxcalculator.utils.EUROPA_LEAGUE_MOTM
import com.evvavan.futtaxcalculator.utils.FUTURE_STARS
import com.evvavan.futtaxcalculator.utils.FUT_BIRTHDAY
import com.evvavan.futtaxcalculator.utils.HEADLINERS
import com.evvavan.futtaxcalculator.utils.ICON
import com.evvavan.futtaxcalculator.utils.LIBERTADORES
import com.evvavan.futtaxcalculator.utils.MOTM
import com.evvavan.futtaxcalculator.utils.NON_RARE_GOLD
import com.evvavan.futtaxcalculator.utils.NON_RARE_SILVER
import com.evvavan.futtaxcalculator.utils.OTW
import com.evvavan.futtaxcalculator.utils.RARE_BRONZE
import com.evvavan.futtaxcalculator.utils.RARE_GOLD
import com.evvavan.futtaxcalculator.utils.RARE_SILVER
import com.evvavan.futtaxcalculator.utils.SHAPESHIFTERS
import com.evvavan.futtaxcalculator.utils.TOTS
import com.evvavan.futtaxcalculator.utils.TOTW_GOLD
import com.evvavan.futtaxcalculator.utils.TOTW_MOMENTS
import com.evvavan.futtaxcalculator.utils.TOTW_SILVER
import com.evvavan.futtaxcalculator.utils.TOTY
import com.evvavan.futtaxcalculator.utils.ULTIMATE_SCREAM
import com.evvavan.futtaxcalculator.utils.WINTER_REFRESH
import com.evvavan.futtaxcalculator.utils.cards
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class TradeDatabase : RoomDatabase() {
    /**
     * Room supplies the implementation of this abstract getter, and every insert in this file goes
     * through it.
     */
    abstract fun tradeDao(): TradeDao

    /**
     * Lifecycle hooks registered in buildDatabase; they reach the database through the companion's
     * INSTANCE rather than the raw SupportSQLiteDatabase argument, so their writes use the DAO.
     */
    private class TradeDatabaseCallback : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)

            INSTANCE?.let {
                GlobalScope.launch() {
                }
            }
        }

        /**
         * Called each time Room opens the database, not only when it is first created, so the card
         * insert below runs again on every open.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)

            // If INSTANCE has not been assigned yet when this fires, nothing is inserted for this
            // open. The work goes to a coroutine because this callback is not a suspend function,
            // while the DAO inserts are.
            INSTANCE?.let { database ->
                GlobalScope.launch() {
                    populateDBWithFUTCards(database)
                }
            }
        }

        /**
         * Inserts the entries of cards one at a time, in list order, with one DAO call each; what
         * happens to a card that is already stored depends on how insertNewFUTCard handles
         * conflicts.
         */
        suspend fun populateDBWithFUTCards(tradeDatabase: TradeDatabase) {
            val tradeDao = tradeDatabase.tradeDao()

            for (card in cards) {
                tradeDao.insertNewFUTCard(card)
            }
        }

        // Generate fake cards to be used by fakeTrades
        private suspend fun generateFakeCards(tradeDatabase: TradeDatabase) {

            val tradeDao = tradeDatabase.tradeDao()

            // Ids run from 1 to 28 with no gaps (26 is listed last), which is the same range
            // generateFakeTrades draws card ids from; every card is given version 20.
            val userCreatedCards = listOf(
                UserCreatedCard(1, "Cristiano Ronaldo", 93, "ST", 20, RARE_GOLD),
                UserCreatedCard(2, "Kylian Mbappe", 89, "ST", 20, RARE_GOLD),
                UserCreatedCard(3, "Lionel Messi", 94, "RW", 20, RARE_GOLD),
                UserCreatedCard(4, "Andrew Robertson", 94, "LB", 20, TOTS),
                UserCreatedCard(5, "Mathias Jensen", 75, "CM", 20, NON_RARE_GOLD),
                UserCreatedCard(6, "Ben Mee", 78, "CB", 20, NON_RARE_GOLD),
                UserCreatedCard(7, "Marcos Antonio", 75, "CM", 20, EUROPA_LEAGUE_MOTM),
                UserCreatedCard(8, "Diogo Jota", 83, "LW", 20, EUROPA_LEAGUE_MOTM),
                UserCreatedCard(9, "Jordan Henderson", 94, "CM", 20, TOTS),
                UserCreatedCard(10, "Pele", 99, "ST", 20, ICON),
                UserCreatedCard(11, "Kevin De Bruyne", 98, "CAM", 20, TOTY),
                UserCreatedCard(12, "Lionel Messi", 97, "CAM", 20, TOTW_MOMENTS),
                UserCreatedCard(13, "Robert Lewandowski", 96, "ST", 20, HEADLINERS),
                UserCreatedCard(14, "Cristiano Ronaldo", 95, "RW", 20, SHAPESHIFTERS),
                UserCreatedCard(15, "Harry Kane", 93, "ST", 20, TOTW_GOLD),
                UserCreatedCard(16, "Zichang Huang", 63, "RM", 20, RARE_BRONZE),
                UserCreatedCard(17, "Marc-Andre Ter Stergen", 92, "GK", 20, TOTW_MOMENTS),
                UserCreatedCard(18, "Antoine Griezmann", 92, "CAM", 20, FUT_BIRTHDAY),
                UserCreatedCard(19, "Phil Foden", 81, "RW", 20, MOTM),
                UserCreatedCard(20, "Lisandro Lopez", 81, "ST", 20, LIBERTADORES),
                UserCreatedCard(21, "Nicolas Gaitan", 81, "CAM", 20, CHAMPIONS_LEAGUE),
                UserCreatedCard(22, "Shintaro Kuramaya", 70, "LB", 20, NON_RARE_SILVER),
                UserCreatedCard(23, "Alessio Castro-Montes", 70, "RB", 20, RARE_SILVER),
                UserCreatedCard(24, "Erling Haland", 92, "ST", 20, FUTURE_STARS),
                UserCreatedCard(25, "Nathan Ake", 84, "CB", 20, WINTER_REFRESH),
                UserCreatedCard(27, "Roberto Firmino", 88, "CF", 20, ULTIMATE_SCREAM),
                UserCreatedCard(28, "Matthijs De Light", 88, "CB", 20, OTW),
                UserCreatedCard(26, "Haryy Souttar", 71, "CB", 20, TOTW_SILVER),
            )

            for (card in userCreatedCards) {
                tradeDao.insertNewUserCreatedCard(card)
            }
        }

        // Generate fake trades, each assigned to a random fake card
        private suspend fun generateFakeTrades(tradeDatabase: TradeDatabase) {

            val tradeDao = tradeDatabase.tradeDao()

            // tradeId comes from the loop counter, so the 100 trades always get ids 1 to 100.
            for (i in 1..100) {

                // The upper bound of nextInt is exclusive, so each price falls between 0 and
                // 599,999; buy and sell prices are drawn independently of each other.
                val buyPrice = Random.nextInt(0, 600000).toLong()
                val sellPrice = Random.nextInt(0, 600000).toLong()
                // Tax and after-tax come from the sell price alone; afterTax must be computed
                // before profit, which combines it with the buy price.
                val tax = calculateTax(sellPrice)
                val afterTax = calculateAfterTax(sellPrice)
                val profit = calculateProfit(buyPrice, afterTax)
                // With the exclusive bound this gives 1 to 28, e.g. a draw can be 28 but never 29,
                // so every trade points at one of the fake card ids.
                val randomCardId = Random.nextInt(1, 29)

                val trade = Trade(
                    tradeId = i,
                    tradeBuyPrice = buyPrice,
                    tradeSellPrice = sellPrice,
                    tradeTax = tax,
                    tradeAfterTax = afterTax,
                    tradeProfit = profit,
                    tradeUserCreatedCardId = randomCardId,
                    tradeFutVersion = 20
                )

                tradeDao.insertNewTrade(trade)
            }
        }
    }

    companion object {
        /**
         * Volatile so that a value written inside the lock is seen by other threads doing the
         * unlocked first read in invoke.
         */
        @Volatile
        private var INSTANCE: TradeDatabase? = null

        private const val DATABASE_NAME = "futcalc.db"

        /**
         * Shared monitor that serialises the slow path of invoke, so at most one thread runs
         * buildDatabase at a time.
         */
        private val LOCK = Any()

        /**
         * Creates the three new tables first, because the copy below needs Trade to exist and
         * trades to still be present.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE FUTCard (futCardId INTEGER NOT NULL,futCardName TEXT NOT NULL,futCardBackground INTEGER NOT NULL,futCardFutVersion INTEGER NOT NULL,futCardTextColor INTEGER NOT NULL,PRIMARY KEY (futCardId))")
                database.execSQL("CREATE TABLE UserCreatedCard (userCreatedCardId INTEGER NOT NULL,userCreatedCardPlayerName TEXT NOT NULL,userCreatedCardPlayerRating INTEGER NOT NULL,userCreatedCardPlayerPosition TEXT NOT NULL,userCreatedCardFutVersion INTEGER NOT NULL,userCreatedCardFutCardTypeId INTEGER NOT NULL,PRIMARY KEY (userCreatedCardId))")
                database.execSQL("CREATE TABLE Trade (tradeId INTEGER NOT NULL,tradeBuyPrice BIGINT NOT NULL,tradeSellPrice BIGINT NOT NULL,tradeTax BIGINT NOT NULL,tradeAfterTax BIGINT NOT NULL,tradeProfit BIGINT NOT NULL,tradeUserCreatedCardId INTEGER NOT NULL,tradeFutVersion INTEGER NOT NULL,PRIMARY KEY (tradeId))")
                // Each old row keeps its id and its price, tax, after-tax and profit values, while
                // tradeUserCreatedCardId is set to 0 and tradeFutVersion to 20 for all of them.
                database.execSQL("INSERT INTO Trade (tradeId, tradeBuyPrice, tradeSellPrice, tradeTax, tradeAfterTax, tradeProfit, tradeUserCreatedCardId, tradeFutVersion) SELECT id, buyPrice, sellPrice, tax, afterTax, profit, 0, 20 FROM trades")
                // Must follow the copy; dropping earlier would lose the old trade rows.
                database.execSQL("DROP TABLE trades")
                // IF EXISTS keeps the migration from failing on databases that have no guides
                // table.
                database.execSQL("DROP TABLE IF EXISTS 'guides'")
            }
        }


        /**
         * Double-checked locking: the first null check avoids the lock once INSTANCE is set, and
         * the second, inside the lock, stops two threads that both saw null from building two
         * databases.
         */
        operator fun invoke(context: Context): TradeDatabase {
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        /**
         * Uses the application context so the singleton does not keep a shorter-lived Context,
         * such as an Activity, alive; the callback and the 1-to-2 migration are attached before
         * build.
         */
        private fun buildDatabase(context: Context): TradeDatabase {

            return Room
                .databaseBuilder(
                    context.applicationContext,
                    TradeDatabase::class.java, DATABASE_NAME,
                )
                .addCallback(TradeDatabaseCallback())
                .addMigrations(MIGRATION_1_2)
                .build()
        }


    }
}
