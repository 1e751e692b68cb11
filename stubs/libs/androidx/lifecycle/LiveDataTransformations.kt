// Stands in for the Kotlin extensions androidx.lifecycle.map / androidx.lifecycle.switchMap of
// lifecycle-livedata-ktx, which the registry does not serve; they delegate to Transformations (lifecycle 2.5).
package androidx.lifecycle

fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> =
    Transformations.map(this) { transform(it) }

fun <X, Y> LiveData<X>.switchMap(transform: (X) -> LiveData<Y>?): LiveData<Y> =
    Transformations.switchMap(this) { transform(it) }
