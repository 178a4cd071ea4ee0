// Stand-in backend: the wallet ledger and wallet charges. A charge opens no real gateway: it stays
// unpaid until a test calls markPaid, as the payment would.
package com.tormerex.backend

fun Backend.walletRoutes() {
    route("wallet/billing/transactions") { call ->
        val mine = ledger.filter { it.userId == call.user!!.id }.sortedByDescending { it.time }
        page(mine, call.body) { rowIndex, entry ->
            mapOf(
                "rowIndex" to rowIndex, "id" to entry.id, "typeName" to entry.title,
                "detail" to if (entry.amount >= 0) "واریز" else "برداشت",
                "success" to true, "amount" to entry.amount, "sign" to entry.amount.sign(),
            ) + time(entry.time)
        }
    }

    route("wallet/charge/request") { call ->
        val price = call.body.get("price")?.asLong() ?: 0
        if (price <= 0) throw Backend.Refusal("مبلغ شارژ باید بیشتر از صفر باشد")
        val charge = Backend.Charge(newId(), call.user!!.id, price, now())
        charges[charge.id] = charge
        // Nothing here serves this pay/ url, so opening it gets a 404; the charge is paid only
        // through markPaid.
        mapOf("url" to "${baseUrl}pay/${charge.id}")
    }
}

private fun Long.sign(): Int = java.lang.Long.signum(this)

/** Marks a pending charge paid, as the payment gateway would, and credits the user's ledger. */
fun Backend.markPaid(chargeId: String): Backend.Entry = synchronized(this) {
    val charge = charges[chargeId] ?: throw IllegalArgumentException("no charge $chargeId")
    check(!charge.paid) { "charge $chargeId is already paid" }
    charge.paid = true
    Backend.Entry(newId(), charge.userId, "شارژ کیف پول", charge.amount, now()).also { ledger += it }
}
