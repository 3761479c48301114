// Stand-in for a kotlinx.serialization two-serializer class under a shortened name
// (app.serialization.CollectionsUiState), written for this project: its one caller (app.init.ServiceInitializer,
// variant 28) builds it from a serializer and that serializer wrapped; it keeps both.
package app.serialization

class CollectionsUiState(val first: TypeHolder, val second: Any)
