package model

/** One row of the manual walk-through lists: [id] goes on as "typeId", [icon] is a drawable resource. */
data class ManualItem(val id: Int, val title: String, val icon: Int)
