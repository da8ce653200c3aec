/*
 * A title and value pair, both mutable and both required at construction.
 */
package com.galtarix.siue.entity

class BirthplaceModel(var title: String, var value: String)
